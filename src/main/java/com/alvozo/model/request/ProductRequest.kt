/*
 * Holds search parameters and turns the non-null ones into an ordered query map.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductRequest(
    @Json(name = "q") val query: String? = null,
    @Json(name = "preset") val presets: String? = null,
    @Json(name = "sort_by") val sortBy: String? = null,
    @Json(name = "page") var page: String? = null,
    @Json(name = "per_page") val perPage: String? = null,
    @Json(name = "filter_by") val filterBy: String? = null
) {
    /**
     * Entries follow field order, null fields are left out and empty strings are kept. For
     * example, query x with page 2 gives {q=x, page=2}.
     */
    fun toQueryMap(): LinkedHashMap<String, String> =
        LinkedHashMap<String, String>().apply {
            query?.let { put("q", it) }
            presets?.let { put("preset", it) }
            sortBy?.let { put("sort_by", it) }
            page?.let { put("page", it) }
            perPage?.let { put("per_page", it) }
            filterBy?.let { put("filter_by", it) }
        }
}
