/*
 * Request body with optional dial code, phone, OTP token and email, each null by default and keyed
 * by its own name.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResendOTPRequest(
    @Json(name = "dialCode")
    val dialCode: String? = null,
    @Json(name = "phone")
    val phone: String? = null,
    @Json(name = "otpToken")
    val otpToken: String? = null,
    @Json(name = "email")
    val email: String? = null,
)
