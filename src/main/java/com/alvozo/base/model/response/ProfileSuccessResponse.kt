/*
 * Holds the three optional fields of a profile update reply, each null by default, under the JSON
 * names declared on them.
 */
package com.alvozo.base.model.response

import eb.Json
import eb.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileSuccessResponse(
    @Json(name = "profileUpdateMessage")
    var profileUpdateMessage: String? = null,
    @Json(name = "isEmailVerificationRequired")
    var isEmailVerificationRequired: Boolean? = null,
    @Json(name = "showPreferenceCenter")
    var showPreferenceCenter: Boolean? = null
)
