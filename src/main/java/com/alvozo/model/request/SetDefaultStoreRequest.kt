/*
 * A store-selection body: storeId is an optional Int defaulting to null, and isPreferredStore is a
 * non-null Int defaulting to 1.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetDefaultStoreRequest(
    @Json(name = "storeId")
    val storeId: Int? = null,
    @Json(name = "isPreferredStore")
    val isPreferredStore: Int = 1
)
