/*
 * Converts DraleLioParticipationRequest to and from JSON with Moshi. fromJson reads the known keys
 * through boxed Int and Boolean adapters, records which keys appeared in a bit mask, and then
 * builds the object through the primary constructor or, when a key was missing, through Kotlin's
 * synthetic defaults constructor so that declared defaults apply. toJson writes both properties in
 * a fixed order. The reflected constructor is cached in a field shared by all calls on this
 * adapter.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for DraleLioParticipationRequest data class
 */
class DraleLioParticipationRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<com.alvozo.model.request.DraleLioParticipationRequest>() {

    /**
     * Index order must match the when branches in fromJson: 0 is dralelioId and 1 is
     * appParticipation.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("dralelioId", "appParticipation")

    /**
     * The boxed Integer type lets a JSON null decode to a null Int instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "dralelioId"
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "appParticipation"
        )

    /**
     * The synthetic constructor is looked up by reflection once and then reused; the field is
     * volatile so other threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<com.alvozo.model.request.DraleLioParticipationRequest>? =
        null

    override fun fromJson(reader: JsonReader): com.alvozo.model.request.DraleLioParticipationRequest {
        var dralelioId: Int? = null
        var appParticipation: Boolean? = null

        // All bits start set, and each key that is read clears its own bit; a bit left set tells
        // the defaults constructor to use that parameter's default.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dralelioId = nullableIntAdapter.fromJson(reader)
                    .also { mask = mask and 0xfffffffe.toInt() }

                1 -> appParticipation = nullableBooleanAdapter.fromJson(reader)
                    .also { mask = mask and 0xfffffffd.toInt() }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Both low bits cleared means both keys appeared, so the primary constructor is called
        // directly. For example, {"dralelioId":5} leaves the mask at 0xfffffffe; bit 1 stays set,
        // so appParticipation becomes false. An explicit "appParticipation":null clears the bit
        // instead, so the property keeps null.
        if (mask == 0xfffffffc.toInt()) {
            return com.alvozo.model.request.DraleLioParticipationRequest(
                dralelioId = dralelioId,
                appParticipation = appParticipation
            )
        }

        val ctor = constructorRef ?: com.alvozo.model.request.DraleLioParticipationRequest::class.java
            .getDeclaredConstructor(
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        return ctor.newInstance(dralelioId, appParticipation, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: com.alvozo.model.request.DraleLioParticipationRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("dralelioId")
        nullableIntAdapter.toJson(writer, value.dralelioId)

        writer.name("appParticipation")
        nullableBooleanAdapter.toJson(writer, value.appParticipation)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(52) {
            append("GeneratedJsonAdapter(")
            append("DraleLioParticipationRequest")
            append(')')
        }
    }
}
