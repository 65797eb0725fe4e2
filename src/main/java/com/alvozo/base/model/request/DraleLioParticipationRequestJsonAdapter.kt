/*
 * Reads and writes DraleLioParticipationRequest as a JSON object with the single known key
 * "dralelioId", skipping any other name together with its value. fromJson records in a bit mask
 * whether the key appeared. It then calls the primary constructor, or, when the key was absent,
 * Kotlin's default-argument constructor, which is found by reflection and cached in
 * constructorRef. toJson writes the name and then hands the possibly null id to the Int adapter.
 */
package com.alvozo.base.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [DraleLioParticipationRequest], used by Moshi to parse/encode this
 * request model. The nullable Int field uses nullableIntAdapter so reading null
 * JSON values does not throw.
 */
class DraleLioParticipationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DraleLioParticipationRequest>() {

    /**
     * selectName returns the index of a name in this list, here 0 for "dralelioId", or -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dralelioId")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "dralelioId")

    @Volatile private var constructorRef: Constructor<DraleLioParticipationRequest>? = null

    override fun fromJson(reader: JsonReader): DraleLioParticipationRequest {
        reader.beginObject()
        var dralelioId: Int? = null
        // Bit 1 clears when dralelioId is read, even as null. -2 means the key was present.
        var mask = -1
        while (reader.hasNext()) { when (reader.selectName(options)) {
            -1 -> { reader.skipName(); reader.skipValue() }
            0 -> { dralelioId = nullableIntAdapter.fromJson(reader); mask = mask and 1.inv() }
            else -> {}
        } }
        reader.endObject()
        if (mask == -2) {
            return DraleLioParticipationRequest(
                dralelioId = dralelioId,
            )
        }
        // When the key is absent, mask stays -1, so bit 1 is still set and the constructor
        // substitutes the model's default null; the trailing null fills the marker parameter.
        return (constructorRef ?: DraleLioParticipationRequest::class.java
            .getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        ).newInstance(dralelioId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: DraleLioParticipationRequest?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("dralelioId")
        nullableIntAdapter.toJson(writer, value_.dralelioId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DraleLioParticipationRequest)"
}
