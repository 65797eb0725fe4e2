/*
 * Holds an optional maintenance flag and message, both mutable and both defaulting to null.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaintenanceStatusResponse(
    @Json(name = "maintenanceStatus")
    var maintenanceStatus: Boolean? = null,
    @Json(name = "maintenanceMessage")
    var maintenanceMessage: String? = null
)
