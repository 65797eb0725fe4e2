package com.alvozo.firebase

import android.os.Parcelable
import c6.i_2
import c6.l_2
import kotlinx.parcelize.Parcelize

/**
 * Every property is nullable and defaults to null, so JSON holding any subset of the three keys
 * can be parsed.
 */
@Parcelize
@l_2(generateAdapter = true)
data class PushNotification(
    @i_2(name = "sound") val sound: Boolean? = null,
    @i_2(name = "title") val title: String? = null,
    @i_2(name = "body") val body: String? = null
) : Parcelable
