/*
 * Wraps a response with any payload type T, together with a success flag, a message, the data and
 * an optional Error made of a code and a message. An absent message defaults to an empty string,
 * and the other fields default to null.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result<T> (
    @Json(name = "success")
    var success: Boolean? = null,

    @Json(name = "message")
    var message: String? = "",

    @Json(name = "data")
    var data: T? = null,

    @Json(name = "error")
    var error: Error? = null
) {
    @JsonClass(generateAdapter = true)
    data class Error(
        @Json(name = "code")
        var code: String? = null,

        @Json(name = "message")
        var message: String? = null
    )
}
