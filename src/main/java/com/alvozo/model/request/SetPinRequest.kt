/*
 * A body carrying a single optional pin string that defaults to null.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetPinRequest(
    @Json(name = "pin")
    val pin: String? = null
)
