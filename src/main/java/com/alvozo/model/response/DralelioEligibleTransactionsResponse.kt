/*
 * Models one page of eligible transactions: paging counters plus a list of Order records with
 * store, customer, amount and transaction fields. Every property is nullable and defaults to null,
 * so a missing key gives null instead of failing the parse.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use the dedicated adapter class instead of reflection, so property
 * names and JSON keys must stay in step with it.
 */
@JsonClass(generateAdapter = true)
data class DralelioEligibleTransactionsResponse(

    @Json(name = "currentPage") var currentPage: Int? = null,
    @Json(name = "recordsPerPage") var recordsPerPage: Int? = null,
    @Json(name = "totalPage") var totalPage: Int? = null,
    @Json(name = "totalRecords") var totalRecords: Int? = null,
    @Json(name = "Order") var order: List<Order>? = null

) {
    /**
     * Some JSON keys differ from the Kotlin names, such as transaction_time here and the
     * capitalised Order key on the parent.
     */
    @JsonClass(generateAdapter = true)
    data class Order(
        @Json(name = "id") var id: String? = null,
        @Json(name = "storeId") var storeId: Int? = null,
        @Json(name = "customerId") var customerId: Int? = null,
        @Json(name = "assetId") var assetId: Int? = null,
        @Json(name = "amount") var amount: Double? = null,
        @Json(name = "savings") var savings: Double? = null,
        @Json(name = "tax") var tax: Double? = null,
        @Json(name = "entries") var entries: Int? = null,
        @Json(name = "transactionNumber") var transactionNumber: String? = null,
        @Json(name = "transaction_time") var transactionTime: String? = null,
        @Json(name = "currencyCode") var currencyCode: String? = null,
        @Json(name = "storeName") var storeName: String? = null,
        @Json(name = "storeNumber") var storeNumber: String? = null,
        @Json(name = "assetUrl") var assetUrl: String? = null
    )

}
