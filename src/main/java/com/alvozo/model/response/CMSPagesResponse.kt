/*
 * Holds a CMS page's type, title and content for Moshi, each optional and null by default.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CMSPagesResponse(
    @Json(name = "type")
    var type: String? =null,
    @Json(name = "title")
    var title: String? =null,
    @Json(name = "content")
    var content: String? =null
)
