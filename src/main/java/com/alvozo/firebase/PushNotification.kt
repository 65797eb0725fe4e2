/*
 * Holds the title, body and sound flag of a push notification so they can be read from JSON and
 * passed between Android components.
 */
package com.alvozo.firebase

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PushNotification(
    @Json(name = "sound") val sound: Boolean? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "body") val body: String? = null
) : Parcelable
