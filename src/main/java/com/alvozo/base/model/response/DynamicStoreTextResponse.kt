/*
 * Declares a response holding an optional en object whose single string property, mapped from
 * app_string_available_in_selected_states_only, defaults to null.
 */
package com.alvozo.base.model.response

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
