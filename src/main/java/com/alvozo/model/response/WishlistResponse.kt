/*
 * Holds a required, non-null list of Longs read from the JSON key Product.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WishlistResponse(@Json(name = "Product") val product: List<@JvmSuppressWildcards Long>)
