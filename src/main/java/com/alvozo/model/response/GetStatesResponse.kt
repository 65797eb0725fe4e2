/*
 * Data classes holding a nullable list of states, each with an id, a display value and an
 * abbreviation.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetStatesResponse(

    @Json(name = "state")
    var state: List<State?>? = null
) {
    /**
     * The list adapter decodes each entry of the state list as this type.
     */
    @JsonClass(generateAdapter = true)
    data class State(

        @Json(name = "id")
        var id: Int? = null,

        @Json(name = "value")
        var value: String? = null,

        @Json(name = "abbreviation")
        var abbreviation: String? = null
    )
}
