/*
 * Wraps a JSON object whose one field, data, has any type T and is null when absent.
 */
package com.alvozo.home.widget

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Results<T>(
    @Json(name = "data")
    val data: T? = null
)
