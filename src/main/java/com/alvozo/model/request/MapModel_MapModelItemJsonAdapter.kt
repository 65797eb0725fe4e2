/*
 * Converts a JSON object with 25 fixed keys to MapModel.MapModelItem and back, using Moshi.
 * fromJson reads the object once. It matches each key against the options table, reads the value
 * with one of two shared nullable adapters, and clears that key's bit in a presence mask. The
 * finished mask picks the constructor: the plain one when every key appeared, otherwise the Kotlin
 * defaults constructor, looked up by reflection once and cached in constructorRef. When a field is
 * added or moved, the options indices, the mask bits and the constructor argument order must stay
 * aligned.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MapModel_MapModelItemJsonAdapter(moshi: Moshi) : JsonAdapter<MapModel.MapModelItem>() {
    /**
     * Holds the defaults constructor after its first reflective lookup. It is volatile so a value
     * stored by one thread is visible to others, and it stays null until an object arrives with at
     * least one key missing.
     */
    @Volatile
    private var constructorRef: Constructor<MapModel.MapModelItem>? = null
    /**
     * The key order here fixes the index selectName returns, and the when branches and mask bits
     * in fromJson depend on it. Matching is exact, so a key that differs only in case is treated
     * as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Address1", "City", "DMA", "DSORegion", "FBURL", 
        "HoursMF", "HoursSat", "HoursSun", "Latitude", "Longitude", 
        "MarketRegion", "MiscRegion", "OpenDate", "Operators",
        "PeerGroup", "Phone", "State", "StoreEmail", "StoreName", 
        "StoreNumber", "Territory", "WebRegion", "Zip", "CloseDate", 
        "Address2"
    )
    /**
     * One adapter serves all 23 string fields; it accepts a JSON null and yields null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "address1")
    /**
     * Requests the boxed Double type so Latitude and Longitude can hold null, which a primitive
     * double could not.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")
    @Override
    public override fun fromJson(reader: JsonReader): MapModel.MapModelItem {
        reader.beginObject()
        var address1: String? = null
        var city: String? = null
        var dma: String? = null
        var dsoRegion: String? = null
        var fbUrl: String? = null
        var hoursMonFri: String? = null
        var hoursSat: String? = null
        var hoursSun: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var marketRegion: String? = null
        var miscRegion: String? = null
        var openDate: String? = null
        var operators: String? = null
        var peerGroup: String? = null
        var phone: String? = null
        var state: String? = null
        var storeEmail: String? = null
        var storeName: String? = null
        var storeNumber: String? = null
        var territory: String? = null
        var webRegion: String? = null
        var zip: String? = null
        var closeDate: String? = null
        var address2: String? = null
        // All bits start set, and reading the key at options index i clears bit i, so a set bit
        // among the low 25 means that key never appeared. A JSON null still clears the bit, so an
        // explicit null replaces the declared default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key has its name and its whole value skipped, whatever the
                    // value's shape, so extra fields do not stop the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                
                0 -> {
                    // If a key is repeated, the later value overwrites the earlier one; its bit is
                    // already clear, so the mask does not change.
                    address1 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                
                1 -> {
                    city = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                
                2 -> {
                    dma = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                
                3 -> {
                    dsoRegion = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                
                4 -> {
                    fbUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                
                5 -> {
                    hoursMonFri = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                
                6 -> {
                    hoursSat = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                
                7 -> {
                    hoursSun = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                
                8 -> {
                    // Latitude is options index 8, so its bit is 256 (1 shl 8). The same rule
                    // holds for every branch, up to Address2 at 16777216 (1 shl 24).
                    latitude = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                
                9 -> {
                    longitude = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                
                10 -> {
                    marketRegion = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                
                11 -> {
                    miscRegion = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                
                12 -> {
                    openDate = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                
                13 -> {
                    operators = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                
                14 -> {
                    peerGroup = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                
                15 -> {
                    phone = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }
                
                16 -> {
                    state = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 65536.inv()
                }
                
                17 -> {
                    storeEmail = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 131072.inv()
                }
                
                18 -> {
                    storeName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 262144.inv()
                }
                
                19 -> {
                    storeNumber = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 524288.inv()
                }
                
                20 -> {
                    territory = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1048576.inv()
                }
                
                21 -> {
                    webRegion = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2097152.inv()
                }
                
                22 -> {
                    zip = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4194304.inv()
                }
                
                23 -> {
                    closeDate = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8388608.inv()
                }
                
                24 -> {
                    address2 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16777216.inv()
                }
            }
        }
        // Must follow the loop so the reader is left just past this object for whatever encloses
        // it.
        reader.endObject()
        // -33554432 is -1 with the low 25 bits cleared, meaning every key was present and no
        // default is needed. Example: an object holding only City and Zip clears bits 1 and 22,
        // leaving -1 - 2 - 4194304 = -4194307, so it takes the branch below.
        if (mask0 == -33554432) return MapModel.MapModelItem(
                address1, city, dma, 
                dsoRegion, fbUrl, hoursMonFri, 
                hoursSat, hoursSun, latitude, 
                longitude, marketRegion, miscRegion, 
                openDate, operators, peerGroup, 
                phone, state, storeEmail, 
                storeName, storeNumber, territory, 
                webRegion, zip, closeDate, 
                address2)
        else {
            // Reads the volatile field once into a local so the null check and the later use see
            // the same value.
            val localConstructor = this.constructorRef
            val localConstructorFinal: Constructor<MapModel.MapModelItem> = if (localConstructor == null) {
                val targetClass = MapModel.MapModelItem::class.java
                // Kotlin's defaults constructor takes the 25 declared parameters plus an int
                // bitmask and a DefaultConstructorMarker. These types must match the declared ones
                // exactly, with boxed Double for the coordinates, or getDeclaredConstructor throws
                // NoSuchMethodException.
                val constructor = targetClass.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java, 
                        String::class.java, String::class.java, String::class.java, 
                        String::class.java, String::class.java, Double::class.javaObjectType, 
                        Double::class.javaObjectType, String::class.java, String::class.java, 
                        String::class.java, String::class.java, String::class.java, 
                        String::class.java, String::class.java, String::class.java, 
                        String::class.java, String::class.java, String::class.java, 
                        String::class.java, String::class.java, String::class.java, 
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            }
            else {
                localConstructor
            }
            // Passing mask0 tells the constructor which parameters take their declared defaults:
            // for each set bit, such as bit 1 when City was absent, the null passed here is
            // ignored. The trailing null fills the marker slot.
            val result = localConstructorFinal.newInstance(
                    address1, city, dma, dsoRegion, fbUrl, hoursMonFri, hoursSat, hoursSun, latitude, longitude,
                    marketRegion, miscRegion, openDate, operators, peerGroup, phone, state, storeEmail, storeName,
                    storeNumber, territory, webRegion, zip, closeDate, address2, mask0, null)
            return result
        }
    }
    @Override
    public override fun toJson(writer: JsonWriter, value_: MapModel.MapModelItem?) {
        // Null input is rejected outright; callers that may hold null must go through nullSafe(),
        // which deals with null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether a null entry reaches the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        // Because all 25 keys are written, output read back by fromJson takes the
        // plain-constructor path. If the writer drops null entries, those keys are missing on the
        // way back and fall to the declared defaults instead.
        writer.name("Address1")
        nullableStringAdapter.toJson(writer, value_.address1)
        writer.name("City")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("DMA")
        nullableStringAdapter.toJson(writer, value_.dMA)
        writer.name("DSORegion")
        nullableStringAdapter.toJson(writer, value_.dSORegion)
        writer.name("FBURL")
        nullableStringAdapter.toJson(writer, value_.fBURL)
        writer.name("HoursMF")
        nullableStringAdapter.toJson(writer, value_.hoursMF)
        writer.name("HoursSat")
        nullableStringAdapter.toJson(writer, value_.hoursSat)
        writer.name("HoursSun")
        nullableStringAdapter.toJson(writer, value_.hoursSun)
        writer.name("Latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("Longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("MarketRegion")
        nullableStringAdapter.toJson(writer, value_.marketRegion)
        writer.name("MiscRegion")
        nullableStringAdapter.toJson(writer, value_.miscRegion)
        writer.name("OpenDate")
        nullableStringAdapter.toJson(writer, value_.openDate)
        writer.name("Operators")
        nullableStringAdapter.toJson(writer, value_.operators)
        writer.name("PeerGroup")
        nullableStringAdapter.toJson(writer, value_.peerGroup)
        writer.name("Phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("State")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("StoreEmail")
        nullableStringAdapter.toJson(writer, value_.storeEmail)
        writer.name("StoreName")
        nullableStringAdapter.toJson(writer, value_.storeName)
        writer.name("StoreNumber")
        nullableStringAdapter.toJson(writer, value_.storeNumber)
        writer.name("Territory")
        nullableStringAdapter.toJson(writer, value_.territory)
        writer.name("WebRegion")
        nullableStringAdapter.toJson(writer, value_.webRegion)
        writer.name("Zip")
        nullableStringAdapter.toJson(writer, value_.zip)
        writer.name("CloseDate")
        nullableStringAdapter.toJson(writer, value_.closeDate)
        writer.name("Address2")
        nullableStringAdapter.toJson(writer, value_.address2)
        writer.endObject()
    }
    @Override
    public override fun toString(): String {
        // A fixed label for debugging output; it reflects no adapter state.
        val className = "GeneratedJsonAdapter(" + "MapModel.MapModelItem" + ')'
        return className
    }
}
