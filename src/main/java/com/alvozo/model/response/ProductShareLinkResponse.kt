/*
 * Holds the shortLink string of a share-link JSON response; it can be passed as a Parcelable and
 * is read through its Moshi adapter.
 */
package com.alvozo.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ProductShareLinkResponse(
    @Json(name = "shortLink")
    val shortLink :  String? = null
): Parcelable
