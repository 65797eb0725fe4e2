/*
 * Declares the shape of one store record for Moshi, whose generated adapter maps capitalized JSON
 * keys onto nullable Kotlin properties.
 */
package com.alvozo.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This class only encloses MapModelItem and has no members of its own.
 */
class MapModel {

    @JsonClass(generateAdapter = true)
    data class MapModelItem(
        @Json(name="Address1")
        val address1: String?=null,
        @Json(name="City")
        val city: String?=null,
        @Json(name="DMA")
        val dMA: String?=null,
        @Json(name="DSORegion")
        val dSORegion: String?=null,
        @Json(name="FBURL")
        val fBURL: String?=null,
        @Json(name="HoursMF")
        val hoursMF: String?=null,
        @Json(name="HoursSat")
        val hoursSat: String?=null,
        @Json(name="HoursSun")
        val hoursSun: String?=null,
        @Json(name="Latitude")
        val latitude: Double?=null,
        @Json(name="Longitude")
        val longitude: Double?=null,
        @Json(name="MarketRegion")
        val marketRegion: String?=null,
        @Json(name="MiscRegion")
        val miscRegion: String?=null,
        @Json(name="OpenDate")
        val openDate: String?=null,
        @Json(name="Operators")
        val operators: String?=null,
        @Json(name="PeerGroup")
        val peerGroup: String?=null,
        @Json(name="Phone")
        val phone: String?=null,
        @Json(name="State")
        val state: String?=null,
        @Json(name="StoreEmail")
        val storeEmail: String?=null,
        @Json(name="StoreName")
        val storeName: String?=null,
        @Json(name="StoreNumber")
        val storeNumber: String?=null,
        @Json(name="Territory")
        val territory: String?=null,
        @Json(name="WebRegion")
        val webRegion: String?=null,
        @Json(name="Zip")
        val zip: String?=null,
        @Json(name="CloseDate")
        val closeDate: String?=null,
        @Json(name="Address2")
        val address2: String?=null)

}
