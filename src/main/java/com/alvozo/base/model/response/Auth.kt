/*
 * Holds an authentication token and its expiry, both nullable and null by default.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Auth(
        @Json(name = "expiry")
        var expiry: Int? = null,
        @Json(name = "token")
        var token: String? = null)
