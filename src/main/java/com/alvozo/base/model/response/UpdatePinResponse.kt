/*
 * Models the reply to a PIN update: a success flag, a message and an optional auth object that
 * carries a token and an integer expiry.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePinResponse(
    @Json(name =  "success")
    var success: Boolean? = null,

    @Json(name =  "message")
    var message: String? = null,

    @Json(name =  "auth")
    var auth: Auth? = null
) {

    @JsonClass(generateAdapter = true)
    data class Auth(
        @Json(name =  "token")
        var token: String? = null,


        @Json(name =  "expiry")
        var expiry: Int? = null
    )
}
