/*
 * Carries an optional email and an optional verified flag; both default to null when absent.
 */
package com.alvozo.base.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetEmailRequest(
    @param:Json(name = "email")
    val email: String? = null,

    @param:Json(name = "isEmailVerified")
    val isEmailVerified: Boolean? = null
)
