/*
 * Wraps an API reply: a success flag, a message, a payload of type T and an optional Error with a
 * code and message. Each field is mapped from the JSON key of the same name.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result<T>(

  @Json(name = "success")
  var success: Boolean? = null,

  @Json(name = "message")
  var message: String? = "",

  @Json(name = "data")
  var data: T? = null,

  @Json(name = "error")
  var error: Error? = null,
) {
  @JsonClass(generateAdapter = true)
  data class Error(
    @Json(name = "code") var code: String? = null,
    @Json(name = "message") var message: String? = null
  )
}
