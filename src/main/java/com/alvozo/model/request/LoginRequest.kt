/*
 * Request body holding a dialing code, a phone number and a PIN, each optional and null by
 * default.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest (
    @Json(name = "dialCode")
    val dialCode: String?=null,
    @Json(name = "phone")
    val phone: String?=null,
    @Json(name = "pin")
    val pin: String?=null
)
