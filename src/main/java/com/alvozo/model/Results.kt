/*
 * Wraps an optional payload of any type under the JSON key "data".
 */
package com.alvozo.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Results<T>(
    @Json(name = "data")
    val data: T? = null
)
