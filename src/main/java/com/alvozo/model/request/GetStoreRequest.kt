/*
 * Holds optional zipcode, lat and lon strings and a pageNumber; each defaults to null, and the
 * JSON names match the property names.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetStoreRequest(
  @Json(name = "zipcode") val zipcode: String? = null,
  @Json(name = "lat") val lat: String? = null,
  @Json(name = "lon") val lon: String? = null,
  @Json(name = "pageNumber") val pageNumber: Int? = null
)
