/*
 * Models a body whose required Product key holds a list of Ints.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WishlistResponse(

    @Json(name = "Product")
    val product: List<Int>
)
