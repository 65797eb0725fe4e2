/*
 * Holds one page of a winners listing decoded by Moshi: four paging counters sit beside a list of
 * entries, and each entry carries its own list of customer details. Every property is a mutable
 * var with a default, so a key missing from the JSON leaves null, or false for isHeader.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The list is read from the capitalized key "Dralelio", and its elements may be null.
 */
@JsonClass(generateAdapter = true)
data class DralelioWinnersResponse(
	@Json(name = "totalPage")
	var totalPage: Int? = null,

	@Json(name = "currentPage")
	var currentPage: Int? = null,

	@Json(name = "totalRecords")
	var totalRecords: Int? = null,

	@Json(name = "recordsPerPage")
	var recordsPerPage: Int? = null,

	@Json(name = "Dralelio")
	var dralelio: List<Dralelio?>? = null
) {


	@JsonClass(generateAdapter = true)
	data class Dralelio(
		var isHeader: Boolean = false,

		@Json(name = "banner")
		var banner: String? = null,

		@Json(name = "name")
		var name: String? = null,

		@Json(name = "id")
		var id: Int? = null,

		@Json(name = "frequency")
		var frequency: String? = null,

		@Json(name = "description")
		var description: String? = null,

		@Json(name = "endDate")
		var endDate: String? = null,

		@Json(name = "customerInformation")
		var customerInformation: List<CustomerInformation>? = null
	) {
		/**
		 * noImageFlag is typed Any?, so Moshi stores whatever JSON value appears there, whether
		 * boolean, number or string.
		 */
		@JsonClass(generateAdapter = true)
		data class CustomerInformation(

			@Json(name = "winnersImage")
			var winnersImage: String? = null,

			@Json(name = "displayName")
			var displayName: String? = null,

			@Json(name = "noImageFlag")
			var noImageFlag: Any? = null,

			@Json(name = "name")
			var name: String? = null,

			@Json(name = "storeName")
			var storeName: String? = null,

			@Json(name = "storeState")
			var storeState: String? = null
		)

	}
}
