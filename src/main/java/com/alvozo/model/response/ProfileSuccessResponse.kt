/*
 * Holds a profile update reply: a message and two optional flags, each null when the JSON leaves
 * it out.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileSuccessResponse(
    @Json(name = "profileUpdateMessage")
    var profileUpdateMessage: String? = null,
    @Json(name = "isEmailVerificationRequired")
    var isEmailVerificationRequired: Boolean? = null,

    @Json(name = "showPreferenceCenter")
    var showPreferenceCenter: Boolean? = null
)
