/*
 * Models an optional English block, en, holding one optional string read from a snake_case JSON
 * key; both default to null.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicStoreTextResponse(
	@Json(name = "en")
	var en: En? = null
) {
	@JsonClass(generateAdapter = true)
	data class En(
		@Json(name = "app_string_available_in_selected_states_only")
		var appStringAvailableInSelectedStatesOnly: String? = null
	)
}
