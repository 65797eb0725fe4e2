/*
 * Holds a terms entry's type, title and content as nullable strings that can be parceled and read
 * from or written to JSON by Moshi.
 */
package com.alvozo.base.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Terms (
    @Json(name =  "type")
    var type: String? = null,

    @Json(name =  "title")
    var title: String? = null,

    @Json(name =  "content")
    var content: String? = null
) : Parcelable
