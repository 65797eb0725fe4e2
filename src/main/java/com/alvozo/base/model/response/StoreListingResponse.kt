/*
 * Holds one page of a store listing: paging counts plus a list of preferred-store entries, all
 * nullable.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi code generation pairs this class with StoreListingResponseJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class StoreListingResponse(
    @Json(name = "totalPage") var totalPage: Int? = null,
    @Json(name = "currentPage") var currentPage: Int? = null,
    @Json(name = "totalRecords") var totalRecords: Int? = null,
    @Json(name = "recordsPerPage") var recordsPerPage: Int? = null,
    @Json(name = "Store") var store: List<GetCustomerProfileResponse.PreferredStore?>? = null,
)
