/*
 * Request body with optional name, phone, dial code, email and email-subscription fields; each
 * defaults to null and uses its own name as the JSON key.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestOTPRequest(
    @Json(name = "firstName")
    val firstName: String? = null,
    @Json(name = "lastName")
    val lastName: String? = null,
    @Json(name = "phone")
    val phone: String? = null,
    @Json(name = "dialCode")
    val dialCode: String? = null,
    @Json(name = "email")
    val email: String? = null,
    @Json(name = "isEmailSubscribed")
    val isEmailSubscribed: Boolean? = null,
)
