/*
 * Wire model for a receipt PDF response holding one optional asset URL.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReceiptPDFUrlResponse(
  @Json(name = "assetUrl") var assetUrl: String? = null
)
