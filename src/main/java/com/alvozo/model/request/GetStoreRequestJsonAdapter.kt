/*
 * Converts GetStoreRequest to and from a JSON object with the keys zipcode, lat, lon and
 * pageNumber. fromJson reads each known key through the string or Int adapter and records in a bit
 * mask which keys it saw. It then calls either the plain constructor or a reflective defaults
 * constructor, which is looked up once and cached in constructorRef. toJson writes the same four
 * keys in a fixed order.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@OptIn(ExperimentalStdlibApi::class)
class GetStoreRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetStoreRequest>() {
    /**
     * The index that selectName returns for a key is its position in this list, so indices 0 to 3
     * must stay matched to the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("zipcode", "lat", "lon",
        "pageNumber")

    /**
     * This one adapter reads and writes zipcode, lat and lon alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "zipcode")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "pageNumber")

    @Volatile
    private var constructorRef: Constructor<GetStoreRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "GetStoreRequest" + ")"

    override fun fromJson(reader: JsonReader): GetStoreRequest {
        var zipcode: String? = null
        var lat: String? = null
        var lon: String? = null
        var pageNumber: Int? = null
        // A set bit marks a parameter that was not read and takes its default
        var mask: Int = -1
        reader.beginObject()
        // The mask starts at -1 with every bit set. Each key read clears its own low bit, so a key
        // present with JSON null passes null rather than the default. A repeated key keeps its
        // last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // zipcode
                    zipcode = this.nullableStringAdapter.fromJson(reader)
                    // mask cleared
                    mask = mask and 0b0001.inv()
                }
                1 -> {
                    // lat
                    lat = this.nullableStringAdapter.fromJson(reader)
                    // mask cleared
                    mask = mask and 0b0010.inv()
                }
                2 -> {
                    // lon
                    lon = this.nullableStringAdapter.fromJson(reader)
                    // mask cleared
                    mask = mask and 0b0100.inv()
                }
                3 -> {
                    // pageNumber
                    pageNumber = this.nullableIntAdapter.fromJson(reader)
                    // mask cleared
                    mask = mask and 0b1000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its four low bits cleared, so this holds only when all four keys were
        // read. Example: reading only zipcode and lat gives -1 & ~1 & ~2 = -4, which leaves the
        // lon and pageNumber bits set, so the reflective path runs.
        @Suppress("ReplaceNotNullAssertionWithElvisReturn")
        if (mask == -16) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetStoreRequest(
                zipcode = zipcode,
                lat = lat,
                lon = lon,
                pageNumber = pageNumber
            ) 
        }
        // Reflectively invoke the synthetic defaults constructor
        return (this.constructorRef ?: run {
            // The types must match the synthetic constructor: the four properties, then the int
            // mask, then the marker slot, which gets null.
            val constructorProperties: Array<Class<*>> = arrayOf(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType!!,
                DefaultConstructorMarker::class.java
            )
            GetStoreRequest::class.java.getDeclaredConstructor(*constructorProperties)
                .apply { this@GetStoreRequestJsonAdapter.constructorRef = this }
        }).newInstance(zipcode, lat, lon, pageNumber, mask, null)
    }

    /**
     * Every key is written even when its value is null; Moshi's JsonWriter drops such a pair
     * unless serializeNulls is on.
     */
    override fun toJson(writer: JsonWriter, value_: GetStoreRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zipcode")
        this.nullableStringAdapter.toJson(writer, value_.zipcode)
        writer.name("lat")
        this.nullableStringAdapter.toJson(writer, value_.lat)
        writer.name("lon")
        this.nullableStringAdapter.toJson(writer, value_.lon)
        writer.name("pageNumber")
        this.nullableIntAdapter.toJson(writer, value_.pageNumber)
        writer.endObject()
    }
}
