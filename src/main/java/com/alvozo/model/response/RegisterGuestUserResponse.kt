/*
 * Carries the customer id returned when a guest user is registered.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterGuestUserResponse(
    @Json(name = "customerId")
    var customerId: String? = null
)
