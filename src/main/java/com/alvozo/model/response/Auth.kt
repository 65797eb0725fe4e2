/*
 * Holds an auth response's token, its expiry and a reset-password flag, all nullable, with the
 * flag defaulting to false.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Auth(
    @Json(name = "expiry")
    var expiry: Int? = null,
    @Json(name = "token")
    var token: String? = null,
    @Json(name = "resetPasswordRequired")
    var resetPasswordRequired: Boolean? = false
)
