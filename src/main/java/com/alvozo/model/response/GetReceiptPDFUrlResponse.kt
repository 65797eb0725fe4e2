/*
 * Data class that receives the receipt's asset URL from JSON.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReceiptPDFUrlResponse(

    @Json(name = "assetUrl")
    var assetUrl: String? = null
)
