package com.alvozo.base.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * dralelioId defaults to null, so an empty JSON object parses to an instance with no id.
 */
@JsonClass(generateAdapter = true)
data class DraleLioParticipationRequest(
    @param:Json(name = "dralelioId")
    val dralelioId: Int? = null
)
