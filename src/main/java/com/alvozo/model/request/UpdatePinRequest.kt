/*
 * Request body with old and new PIN strings, both nullable and null when omitted.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePinRequest(
    @Json(name = "oldPin")
    val oldPin: String? = null,

    @Json(name = "pin")
    val pin: String? = null
)
