/*
 * Holds one digital coupon read from JSON: an optional integer id and five optional strings, each
 * null when its key is absent.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DigitalCouponsDetailsResponse(

	@Json(name = "id")
	var id: Int? = null,

	@Json(name = "barcode")
	var barcode: String? = null,

	@Json(name = "endDate")
	var endDate: String? = null,

	@Json(name = "name")
	var name: String? = null,

	@Json(name = "description")
	var description: String? = null,

	@Json(name = "terms")
	var terms: String? = null
)
