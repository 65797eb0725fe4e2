/*
 * Holds nullable device-registration fields that a generated Moshi adapter maps to JSON keys of
 * the same name. Any field left unset stays null.
 */
package com.alvozo.base.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterDeviceFCMRequest(

    @Json(name = "platform")
    val platform: String? = null,

    @Json(name = "deviceId")
    val deviceId: String? = null,

    @Json(name = "apnsToken")
    val apnsToken: String? = null,

    @Json(name = "fcmToken")
    val fcmToken: String? = null,

    @Json(name = "isSubscribed")
    val isSubscribed: Boolean? = null
)
