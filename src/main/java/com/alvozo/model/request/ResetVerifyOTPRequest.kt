/*
 * A request body of four optional strings (phone, dial code, OTP token and OTP), each defaulting
 * to null.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetVerifyOTPRequest(
    @Json(name = "phone")
    val phone: String? = null,
    @Json(name = "dialCode")
    val dialCode: String? = null,
    @Json(name = "otpToken")
    val otpToken: String? = null,
    @Json(name = "otp")
    val otp: String? = null
)
