/*
 * Holds a winners summary made of a title, an amount and a currency code, all optional strings
 * that default to null, with its Moshi adapter requested through JsonClass.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DralelioWinnersSummaryResponse constructor(
  @Json(name = "title") var title: String? = null,
  @Json(name = "amount") var amount: String? = null,
  @Json(name = "currencyCode") var currencyCode: String? = null,
)
