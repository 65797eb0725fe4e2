/*
 * Holds an optional title, amount and currency code as strings, each null by default, for a
 * generated Moshi adapter.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DralelioWinnersSummaryResponse(
@Json(name = "title") var title: String? = null,
@Json(name = "amount") var amount: String? = null,
@Json(name = "currencyCode") var currencyCode: String? = null
)
