/*
 * Holds the phone, dialCode, otpToken and otp strings; each defaults to null, so any subset of
 * keys may be sent.
 */
package com.alvozo.base.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetVerifyOTPRequest(
    @param:Json(name = "phone")
    val phone: String? = null,

    @param:Json(name = "dialCode")
    val dialCode: String? = null,

    @param:Json(name = "otpToken")
    val otpToken: String? = null,

    @param:Json(name = "otp")
    val otp: String? = null
)
