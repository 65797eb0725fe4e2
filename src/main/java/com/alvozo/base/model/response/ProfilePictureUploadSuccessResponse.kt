/*
 * Holds the profilePicture string, null when the JSON omits it.
 */
package com.alvozo.base.model.response

import eb.Json
import eb.JsonClass

@JsonClass(generateAdapter = true)
data class ProfilePictureUploadSuccessResponse(
    @Json(name = "profilePicture")
    var profilePicture: String? = null
)
