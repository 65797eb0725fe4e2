/*
 * Moshi-mapped reply with an optional success flag, message and Auth; each property is mutable,
 * nullable and defaults to null.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePinResponse(

    @Json(name = "success")
    var success: Boolean? = null,

    @Json(name = "message")
    var message: String? = null,

    @Json(name = "auth")
    var auth: Auth? = null
)
