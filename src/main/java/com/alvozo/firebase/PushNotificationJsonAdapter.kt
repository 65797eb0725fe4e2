/*
 * Reads and writes PushNotification values as JSON objects with the keys sound, title and body.
 * Reading matches each key against a prebuilt options list and records in a bit mask which
 * properties appeared. If all three appeared, it calls the primary constructor; otherwise it calls
 * a reflected default-argument constructor that it caches. Writing always emits all three keys in
 * a fixed order.
 */
package com.alvozo.firebase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushNotificationJsonAdapter(moshi: Moshi) : JsonAdapter<PushNotification>() {
    /**
     * The order of the names fixes the indices that selectName returns: 0 for sound, 1 for title
     * and 2 for body.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sound", "title", "body")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "sound")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<PushNotification>? = null

    override fun fromJson(reader: JsonReader): PushNotification {
        var sound: Boolean? = null
        var title: String? = null
        var body: String? = null
        // All bits start set; bit 0, 1 or 2 is cleared once sound, title or body is read, even
        // when its JSON value is null.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys that are not in options are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sound = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    body = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()

        // -8 is -1 with bits 0 to 2 cleared, which means every property was present.
        if (mask == -8) {
            return PushNotification(
                sound,
                title,
                body
            )
        }

        // Missing properties fall back to their defaults through the synthetic constructor
        val localConstructor = constructorRef
            ?: PushNotification::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // For example, if only title is present the mask is -3, so bits 0 and 2 stay set and sound
        // and body take their declared defaults; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            sound,
            title,
            body,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PushNotification?) {
        if (value == null) {
            // Null is rejected here; wrapping the adapter with nullSafe() allows null values to be
            // written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sound")
        nullableBooleanAdapter.toJson(writer, value.sound)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("body")
        nullableStringAdapter.toJson(writer, value.body)

        writer.endObject()
    }

    /**
     * 38 is the exact length of the returned text.
     */
    override fun toString(): String =
        buildString(38) { append("GeneratedJsonAdapter(PushNotification)") }
}
