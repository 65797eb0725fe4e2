/*
 * Holds a push notification's sound flag, title and body, all optional and null by default, as a
 * Parcelable that Moshi maps from JSON keys with the same names.
 */
package com.alvozo.base.fcm

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(
    generateAdapter = true
)
data class PushNotification(
    @Json(name = "sound")
    val sound: Boolean? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "body")
    val body: String? = null,

) : Parcelable
