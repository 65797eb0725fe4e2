/*
 * Converts ProfileRequest.ProfileLocation to and from a JSON object with latitude and longitude
 * string keys. fromJson maps each name to an index through options, skips unknown names, and
 * builds the object after endObject. toJson always writes both keys in the same order.
 */
package com.alvozo.base.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
internal class ProfileRequest_ProfileLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileRequest.ProfileLocation>() {
    /**
     * Index 0 selects latitude and index 1 selects longitude, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude",
            "longitude")

    /**
     * Both coordinates share this single nullable string adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "latitude")

    /**
     * Absent keys leave their coordinate null. A repeated key keeps its last value.
     */
    @Suppress("DEPRECATION")  override fun fromJson(reader: JsonReader): ProfileRequest.ProfileLocation {
        var latitude: String? = null
        var longitude: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> latitude = nullableStringAdapter.fromJson(reader)
                1 -> longitude = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown value is consumed so that the loop resumes on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProfileRequest.ProfileLocation(
                latitude = latitude,
                longitude = longitude
        )
    }

    /**
     * A null location is rejected here, so the caller's adapter must handle the null case before
     * delegating.
     */
    override fun toJson(writer: JsonWriter, value: ProfileRequest.ProfileLocation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        nullableStringAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        nullableStringAdapter.toJson(writer, value.longitude)
        writer.endObject()
    }

    /**
     * The capacity of 52 equals the label's length: 21 + 14 + 1 + 15 + 1.
     */
    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("ProfileRequest").append('.').append("ProfileLocation").append(')')
        }
}
