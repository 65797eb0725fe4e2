/*
 * Request body for a wishlist like or save action; every field may be null.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddWishlistLikesRequest(
    @Json(name = "productId")
    val productId: Long? = null,

    @Json(name = "actionType")
    val actionType: String? = null,

    @Json(name = "save")
    val save: Long? = null
)
