/*
 * Holds an optional store id, product type, order and orderKey values, department filters and an
 * offset, converted by GetProductListRequestJsonAdapter; every field defaults to null except
 * allDepartment, which defaults to false.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetProductListRequest(
  @Json(name = "storeId") val storeId: Int? = null,
  @Json(name = "productType") val productType: String? = null,
  @Json(name = "order") val order: String? = null,
  @Json(name = "orderKey") val orderKey: String? = null,
  @Json(name = "allDepartment") val allDepartment: Boolean? = false,
  @Json(name = "department") val department: String? = null,
  @Json(name = "departmentSubClass") val departmentSubClass: String? = null,
  @Json(name = "offset") val offset: Int? = null
)
