/*
 * A body holding an optional email string and an optional boxed verification flag, both defaulting
 * to null.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetEmailRequest(
    @Json(name = "email")
    val email: String? = null,
    @Json(name = "isEmailVerified")
    val isEmailVerified: Boolean? = null
)
