/*
 * Moshi adapter that reads and writes UpdatePinRequest as a JSON object with oldPin and pin keys.
 * One shared String adapter decodes both values, and a bit mask records which keys appeared. The
 * object is built through the primary constructor when both keys were present, or else through a
 * cached synthetic defaults constructor.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for UpdatePinRequest data class
 *
 * Fields:
 * - oldPin: String? (nullable)
 * - pin: String? (nullable)
 */
class UpdatePinRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<com.alvozo.model.request.UpdatePinRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("oldPin", "pin")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "oldPin")

    @Volatile
    private var constructorRef: Constructor<com.alvozo.model.request.UpdatePinRequest>? =
        null

    override fun fromJson(reader: JsonReader): com.alvozo.model.request.UpdatePinRequest {
        var oldPin: String? = null
        var pin: String? = null

        // Bit 0 tracks oldPin and bit 1 tracks pin; a cleared bit means the key was read, even
        // when its value was null.
        var mask = -1

        reader.beginObject()

        // Each iteration handles one key: an unknown key is skipped along with its value, and a
        // repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> oldPin = nullableStringAdapter.fromJson(reader)
                    .also { mask = mask and 0xfffffffe.toInt() }

                1 -> pin = nullableStringAdapter.fromJson(reader)
                    .also { mask = mask and 0xfffffffd.toInt() }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        if (mask == 0xfffffffc.toInt()) {
            return com.alvozo.model.request.UpdatePinRequest(
                oldPin = oldPin,
                pin = pin
            )
        }

        // With only {"pin":"1234"} the mask is 0xfffffffe, so oldPin takes its default; because
        // that default is null, the result matches passing null, but it still goes through
        // reflection.
        val ctor = constructorRef ?: com.alvozo.model.request.UpdatePinRequest::class.java
            .getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        return ctor.newInstance(oldPin, pin, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: com.alvozo.model.request.UpdatePinRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("oldPin")
        nullableStringAdapter.toJson(writer, value.oldPin)

        writer.name("pin")
        nullableStringAdapter.toJson(writer, value.pin)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(")
            append("UpdatePinRequest")
            append(')')
        }
    }
}
