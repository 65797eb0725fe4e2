/*
 * Mutable JSON model of a preference-center response: a URL plus an optional nested Auth with an
 * expiry and a token, all defaulting to null.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceCenterResponse(
  @Json(name = "url") var url: String? = null,
  @Json(name = "auth") var auth: Auth? = null
) {
  @JsonClass(generateAdapter = true)
  data class Auth(
    @Json(name = "expiry") var expiry: Int? = null,
    @Json(name = "token") var token: String? = null
  )
}
