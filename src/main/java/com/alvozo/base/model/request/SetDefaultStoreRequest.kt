/*
 * Pairs an optional storeId with an isPreferredStore value that is 1 unless another value is
 * given.
 */
package com.alvozo.base.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetDefaultStoreRequest(
    @param:Json(name = "storeId")
    val storeId: Int? = null,

    @param:Json(name = "isPreferredStore")
    val isPreferredStore: Int = 1
)
