/*
 * Reads and writes ProfileRequest.ProfileLocation objects with the same scheme as the profile
 * adapter. Latitude and longitude are matched by index, and unknown keys are skipped. A two-bit
 * mask chooses between the plain constructor and the defaults constructor, which is found by
 * reflection and then cached.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfileRequest_ProfileLocationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProfileRequest.ProfileLocation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "latitude")

    @Volatile
    private var constructorRef: Constructor<ProfileRequest.ProfileLocation>? = null

    override fun fromJson(reader: JsonReader): ProfileRequest.ProfileLocation? {
        reader.beginObject()

        // A cleared bit marks a property read from JSON; set bits get their default values.
        var mask = -1
        var latitude: String? = null
        var longitude: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    latitude = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0 for latitude; the longitude branch below clears bit 1.
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    longitude = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // -0x4 is every bit set except bits 0 and 1, so it means both keys were read. With only
        // latitude present, mask is -1 AND 0xFFFFFFFE, which is -2, so the defaults constructor
        // supplies longitude.
        return if (mask == -0x4) {
            ProfileRequest.ProfileLocation(latitude, longitude)
        } else {
            // Signature is the two strings, then the primitive Int mask, then the marker class;
            // the first lookup is kept in constructorRef.
            val localConstructor: Constructor<ProfileRequest.ProfileLocation> =
                constructorRef ?: ProfileRequest.ProfileLocation::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            localConstructor.newInstance(
                latitude,
                longitude,
                mask,
                null,
            )
        }
    }

    /**
     * A null location itself is rejected here rather than written; null coordinates inside an
     * object go to the string adapter like any other value.
     */
    override fun toJson(writer: JsonWriter, value_: ProfileRequest.ProfileLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        nullableStringAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableStringAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("ProfileRequest.ProfileLocation").append(')')
        }
    }
}
