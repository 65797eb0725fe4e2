/*
 * Holds the maintenance flag and message as nullable fields that default to null and map to
 * same-named JSON keys.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaintenanceStatusResponse(
    @Json(name = "maintenanceStatus")
    var maintenanceStatus: Boolean? = null,
    @Json(name = "maintenanceMessage")
    var maintenanceMessage: String? = null,
)
