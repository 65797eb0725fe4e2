/*
 * Holds an order summary read from JSON through Moshi; every field is a nullable string that
 * defaults to null, so an absent key leaves its field null.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerOrderSummaryResponse(

	@Json(name = "currencyCode")
	var currencyCode: String? = null,

	@Json(name = "totalEntries")
	var totalEntries: String? = null,

	@Json(name = "totalPurchase")
	var totalPurchase: String? = null,

	@Json(name = "totalSaving")
	var totalSaving: String? = null,

	@Json(name = "totalTax")
	var totalTax: String? = null
)
