/*
 * Converts PushNotification to and from JSON for Moshi using the sound, title and body keys.
 * fromJson tracks which keys appeared in a bitmask. It calls the primary constructor when all
 * three appeared and otherwise calls the default-argument constructor, which it looks up by
 * reflection once and caches. toJson writes the three names in a fixed order.
 */
package com.alvozo.base.fcm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PushNotificationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushNotification>() {
    /**
     * selectName returns positions in this list: 0 for sound, 1 for title, 2 for body, and -1 for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sound", "title", "body")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "sound")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<PushNotification>? = null

    override fun fromJson(reader: JsonReader): PushNotification {
        reader.beginObject()

        var title: String? = null
        var body: String? = null
        var sound: Boolean? = null
        // One bit per property; a cleared bit means the property was present in the JSON.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sound = nullableBooleanAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value, and its bit stays cleared.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    body = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all three low bits leaves 0xfffffff8. If only title is present, the mask is
        // 0xfffffffd, so the else branch runs and sound and body take their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return PushNotification(sound, title, body)
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor.
            val localConstructor: Constructor<PushNotification> = this.constructorRef
                ?: PushNotification::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(sound, title, body, mask0, null)
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(PushNotification)"

    override fun toJson(writer: JsonWriter, value_: PushNotification?) {
        // A null value is rejected here; wrapping the adapter with nullSafe() writes JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sound")
        nullableBooleanAdapter.toJson(writer, value_.sound)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value_.body)

        writer.endObject()
    }
}
