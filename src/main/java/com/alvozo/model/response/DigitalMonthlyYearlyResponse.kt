/*
 * Describes a paged JSON payload of grouped orders, decoded by Moshi through generated adapters.
 * The top level holds paging counts and Order groups, and each group holds a key, a header flag
 * and its Data records. Absent fields decode to null, or to false for Data.isHeader.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The order list is read from the capitalised JSON name "Order". The paging counts are not checked
 * against each other.
 */
@JsonClass(generateAdapter = true)
data class DigitalMonthlyYearlyResponse(
    @Json(name = "currentPage")
    var currentPage: Int? = null,
    @Json(name = "recordsPerPage")
    var recordsPerPage: Int? = null,
    @Json(name = "totalPage")
    var totalPage: Int? = null,
    @Json(name = "totalRecords")
    var totalRecords: Int? = null,
    @Json(name = "Order")
    var order: List<Order>? = null,
) {
    @JsonClass(generateAdapter = true)
    data class Order(
        var isHeader: Boolean? = null,
        @Json(name = "key")
        var key: String? = null,
        @Json(name = "data")
        var data: List<Data>? = null,
    ) {
        @JsonClass(generateAdapter = true)
        data class Data(
            @Json(name = "id")
            var id: String? = null,
            @Json(name = "storeId")
            var storeId: Int? = null,
            @Json(name = "customerId")
            var customerId: Int? = null,
            @Json(name = "assetId")
            var assetId: Int? = null,
            @Json(name = "amount")
            var amount: Double? = null,
            @Json(name = "savings")
            var savings: Double? = null,
            @Json(name = "tax")
            var tax: Double? = null,
            @Json(name = "entries")
            var entries: Int? = null,
            @Json(name = "transactionNumber")
            var transactionNumber: String? = null,
            @Json(name = "transaction_time")
            var transactionTime: String? = null,
            @Json(name = "currencyCode")
            var currencyCode: String? = null,
            @Json(name = "storeName")
            var storeName: String? = null,
            @Json(name = "storeNumber")
            var storeNumber: String? = null,
            @Json(name = "assetUrl")
            var assetUrl: String? = null,
            var key: String? = null, var isHeader: Boolean = false
        )
    }
}
