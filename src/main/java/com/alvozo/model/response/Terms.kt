/*
 * Holds optional type, title and content strings, null by default; Parcelize makes it Parcelable
 * and Moshi generates its JSON adapter.
 */
package com.alvozo.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
data class Terms(
@Json(name = "type") var type: String? = null,
@Json(name = "title") var title: String? = null,
@Json(name = "content") var content: String? = null
) : Parcelable
