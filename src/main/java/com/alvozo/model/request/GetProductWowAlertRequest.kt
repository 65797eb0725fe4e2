/*
 * Holds an optional storeId, productType, order, orderKey and offset, converted by
 * GetProductWowAlertRequestJsonAdapter; each defaults to null when left out.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetProductWowAlertRequest(
  @Json(name = "storeId") val storeId: Int? = null,
  @Json(name = "productType") val productType: String? = null,
  @Json(name = "order") val order: String? = null,
  @Json(name = "orderKey") val orderKey: String? = null,
  @Json(name = "offset") val offset: Int? = null
)
