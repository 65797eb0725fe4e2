/*
 * Wire model for a list of states; the list, its entries and each entry's id, value and
 * abbreviation are all nullable and default to null.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetStatesResponse(
  @Json(name = "state") var state: List<State?>? = null
) {
  @JsonClass(generateAdapter = true)
  data class State(
    @Json(name = "id") var id: Int? = null,
    @Json(name = "value") var value: String? = null,
    @Json(name = "abbreviation") var abbreviation: String? = null
  )
}
