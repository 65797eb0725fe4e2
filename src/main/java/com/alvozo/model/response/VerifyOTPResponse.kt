/*
 * Moshi-mapped record of dial code, customer id, phone, names and an Auth; every property is
 * mutable, nullable and defaults to null, so any key may be absent.
 */
package com.alvozo.model.response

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
)
