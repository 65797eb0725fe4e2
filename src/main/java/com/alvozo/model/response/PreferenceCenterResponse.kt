/*
 * Holds the preference-center url and its Auth data, both nullable and defaulting to null.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceCenterResponse(
    @Json(name = "url")
    var url: String? = null,
    @Json(name = "auth")
    var auth: Auth? = null,
)
