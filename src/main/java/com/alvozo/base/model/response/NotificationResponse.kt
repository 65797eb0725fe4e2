/*
 * Holds one page of push notifications as read from JSON by Moshi: page counters plus a list of
 * notification entries. Every field is nullable and defaults to null, so a key missing from the
 * JSON leaves its field null.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationResponse (

	@Json(name = "currentPage") var currentPage: Int? = null,
	@Json(name = "recordsPerPage") var recordsPerPage: Int? = null,
	@Json(name = "totalPage") var totalPage: Int? = null,
	@Json(name = "totalRecords") var totalRecords: Int? = null,
	@Json(name = "PushNotification") var pushNotification: List<PushNotification>? = null
) {
	/**
	 * One notification entry; the keys mix camelCase with notification_type, and the parent's list
	 * key PushNotification is capitalized, so these names must match the server exactly.
	 */
	@JsonClass(generateAdapter = true)
	data class PushNotification (

		@Json(name = "id") var id: Int? = null,
		@Json(name = "notification_type") var notificationType: String? = null,
		@Json(name = "webURL") var webURL: String? = null,
		@Json(name = "title") var title: String? = null,
		@Json(name = "buttonTitle") var buttonTitle: String? = null,
		@Json(name = "message") var message: String? = null,
		@Json(name = "imageThumbnail") var imageThumbnail: String? = null,
		@Json(name = "objectId") var objectId: Int? = null,
		@Json(name = "storeId") var storeId: Int? = null,
		@Json(name = "creationDate") var creationDate: String? = null
	)
}
