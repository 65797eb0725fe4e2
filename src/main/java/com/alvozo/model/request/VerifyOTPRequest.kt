/*
 * Request body carrying first and last name, phone and dial code, OTP token and code, and an SMS
 * subscription flag; all seven fields are nullable and default to null.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyOTPRequest(
    @Json(name = "firstName")
    val firstName: String? = null,

    @Json(name = "lastName")
    val lastName: String? = null,

    @Json(name = "phone")
    val phone: String? = null,

    @Json(name = "dialCode")
    val dialCode: String? = null,

    @Json(name = "otpToken")
    val otpToken: String? = null,

    @Json(name = "otp")
    val otp: String? = null,

    @Json(name = "isSMSSubscribed")
    val isSMSSubscribed: Boolean? = null
)
