/*
 * Holds a customer's order summary for Moshi: a currency code plus the entry count and the
 * purchase, saving and tax totals, each an optional string that defaults to null.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerOrderSummaryResponse(
    @Json(name = "currencyCode")
    var currencyCode: String? =null,
    @Json(name = "totalEntries")
    var totalEntries: String? =null,
    @Json(name = "totalPurchase")
    var totalPurchase: String? =null,
    @Json(name = "totalSaving")
    var totalSaving: String? =null,
    @Json(name = "totalTax")
    var totalTax: String? =null

)
