/*
 * Request body carrying an optional deviceId, serialized under the same key.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterGuestUserRequest(
    @Json(name = "deviceId")
    val deviceId: String? = null,
)
