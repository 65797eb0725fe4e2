/*
 * Carries the profile picture string from an upload reply, null when absent.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfilePictureUploadSuccessResponse(
    @Json(name = "profilePicture")
    var profilePicture: String? = null
)
