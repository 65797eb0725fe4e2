/*
 * Wraps an optional pin string, null when the JSON omits it.
 */
package com.alvozo.base.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetPinRequest(
    @param:Json(name = "pin")
    val pin: String? = null
)
