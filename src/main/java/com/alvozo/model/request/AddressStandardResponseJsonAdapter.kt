/*
 * Converts JSON objects to AddressStandardResponse and back, treating all nine fields as nullable
 * strings. fromJson matches each key against options, reads its value with one shared String
 * adapter, and clears one bit in a mask for every key it sees. toJson writes the nine fields in a
 * fixed order. If every key appeared, fromJson calls the plain constructor; otherwise it uses a
 * reflectively found constructor that takes the mask and lets each missing parameter take the
 * class's own default.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressStandardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddressStandardResponse>() {
    /**
     * Each name's position is the index that selectName returns, so this order must match the when
     * branches and the mask bit that each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("secondary", "zipcode", "utcOffset",
            "city", "street", "timezone", "latitude", "state", "longitude")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "secondary")

    @Volatile
    private var constructorRef: Constructor<AddressStandardResponse>? = null

    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(AddressStandardResponse)") }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): AddressStandardResponse {
        var secondary: String? = null
        var zipcode: String? = null
        var utcOffset: String? = null
        var city: String? = null
        var street: String? = null
        var timezone: String? = null
        var latitude: String? = null
        var state: String? = null
        var longitude: String? = null
        // All bits are set at first, and each key found clears its own bit, from 1 for secondary
        // up to 256 for longitude, so a bit still set marks a key that never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so the field ends up null
                    // instead of taking its default, and a repeated key simply overwrites the
                    // earlier value.
                    secondary = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    zipcode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    utcOffset = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    street = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    timezone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    latitude = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    longitude = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 is -1 with the nine low bits cleared, meaning every key was present, so no
        // default is needed.
        if (mask0 == 0xfffffe00.toInt()) {
            return AddressStandardResponse(
                    secondary,
                    zipcode,
                    utcOffset,
                    city,
                    street,
                    timezone,
                    latitude,
                    state,
                    longitude
            )
        } else {
            // For example, JSON holding only zipcode and city leaves the mask at 0xfffffff5, with
            // bits 2 and 8 cleared. This constructor takes the nine values, that Int mask and a
            // marker, and it substitutes the declared default for each parameter whose bit is
            // still set.
            val constructorRef = constructorRef ?:
                    (AddressStandardResponse::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also<Constructor<AddressStandardResponse>> { this.constructorRef = it })
            // The trailing null fills the marker parameter, which only serves to give this
            // constructor its distinct signature.
            return constructorRef.newInstance(
                    secondary,
                    zipcode,
                    utcOffset,
                    city,
                    street,
                    timezone,
                    latitude,
                    state,
                    longitude,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AddressStandardResponse?) {
        if (value == null) {
            throw NullPointerException((("value_ was null! Wrap in .nullSafe() to write nullable values." +
                    ""))
            )
        }
        // All nine names are written in the options order; whether a null field appears as null or
        // is left out depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("secondary")
        nullableStringAdapter.toJson(writer, value.secondary)
        writer.name("zipcode")
        nullableStringAdapter.toJson(writer, value.zipcode)
        writer.name("utcOffset")
        nullableStringAdapter.toJson(writer, value.utcOffset)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value.street)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value.timezone)
        writer.name("latitude")
        nullableStringAdapter.toJson(writer, value.latitude)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value.state)
        writer.name("longitude")
        nullableStringAdapter.toJson(writer, value.longitude)
        writer.endObject()
    }
}
