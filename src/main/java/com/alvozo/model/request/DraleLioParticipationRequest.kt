/*
 * Moshi-mapped request body holding a nullable id and a participation flag that defaults to false
 * when absent.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DraleLioParticipationRequest(
    @Json(name = "dralelioId")
    val dralelioId: Int? = null,

    @Json(name = "appParticipation")
    val appParticipation: Boolean? = false
)
