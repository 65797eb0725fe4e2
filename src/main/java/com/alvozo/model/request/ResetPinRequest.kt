/*
 * Optional dial code and phone; the dialcode property uses the JSON key dialCode.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPinRequest(
    @Json(name = "dialCode")
    val dialcode: String? = null,
    @Json(name = "phone")
    val phone: String? = null,
)
