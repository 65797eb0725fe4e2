/*
 * Holds a minimum and maximum year read from JSON; both are required non-null integers.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DOBResponse(
	@Json(name = "minYear")
	val minYear: Int,

	@Json(name = "maxYear")
	val maxYear: Int
)
