/*
 * Request body with email, OTP token, OTP code and an email subscription flag, all nullable and
 * defaulting to null.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyEmailOTPRequest(
    @Json(name = "email")
    val email: String? = null,

    @Json(name = "otpToken")
    val otpToken: String? = null,

    @Json(name = "otp")
    val otp: String? = null,

    @Json(name = "isEmailSubscribed")
    val isEmailSubscribed: Boolean? = null
)
