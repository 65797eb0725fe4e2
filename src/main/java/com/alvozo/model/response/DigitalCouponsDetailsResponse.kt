/*
 * Describes one digital coupon; every property is a nullable var that defaults to null, so a JSON
 * object can omit any key.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DigitalCouponsDetailsResponse(

        @Json(name = "id") var id: Int? = null,
        @Json(name = "barcode") var barcode: String? = null,
        @Json(name = "endDate") var endDate: String? = null,
        @Json(name = "name") var name: String? = null,
        @Json(name = "description") var description: String? = null,
        @Json(name = "terms") var terms: String? = null
)
