/*
 * Models a token refresh response whose optional auth object carries an expiry, a token and a
 * reset-password flag; Moshi reads and writes it through RefreshTokenResponseJsonAdapter and
 * RefreshTokenResponse_AuthJsonAdapter.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenResponse(
    @Json(name = "auth")
    var auth: Auth? = null
) {
    @JsonClass(generateAdapter = true)
    data class Auth(
        @Json(name = "expiry")
        var expiry: String? = null,
        @Json(name = "token")
        var token: String? = null,
        @Json(name = "resetPasswordRequired")
        var resetPasswordRequired: Boolean? = false
    )
}
