/*
 * Models a response body as nullable Moshi-mapped fields: dial code, customer id, phone and names
 * at top level, plus a token with an Int expiry nested in Auth; every field defaults to null.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyOTPResponse(

    @Json(name = "dialCode")
    var dialCode: String? = null,

    @Json(name = "customerId")
    var customerId: String? = null,

    @Json(name = "phone")
    var phone: String? = null,

    @Json(name = "firstName")
    var firstName: String? = null,

    @Json(name = "lastName")
    var lastName: String? = null,

    @Json(name = "auth")
    var auth: Auth? = null

    ){
    @JsonClass(generateAdapter = true)
    data class Auth(

        @Json(name = "token")
        var token: String? = null,

        @Json(name = "expiry")
        var expiry: Int? = null
    )
}
