/*
 * Holds a required minimum and maximum year, both of which must be present in the JSON.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DOBResponse(
    @Json(name = "minYear") val minYear: Int,
    @Json(name = "maxYear") val maxYear: Int
)
