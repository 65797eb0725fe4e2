/*
 * Reads and writes RegisterGuestUserRequest as a JSON object with a single deviceId key, skipping
 * any other keys. fromJson records in a one-bit mask whether deviceId appeared, then picks the
 * primary constructor or the cached default-argument constructor accordingly. toJson passes
 * deviceId to the string adapter under its key.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class RegisterGuestUserRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RegisterGuestUserRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "deviceId",
        )

    @Volatile
    private var constructorRef: Constructor<RegisterGuestUserRequest>? = null

    override fun fromJson(reader: JsonReader): RegisterGuestUserRequest {
        var deviceId: String? = null
        // Bit 0 is cleared once deviceId is read, even when its value is JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only 0xfffffffe means the key appeared; for an empty object the mask stays -1, and the
        // reflective path asks the constructor to use deviceId's default.
        return if (mask == 0xfffffffe.toInt()) {
            RegisterGuestUserRequest(
                deviceId = deviceId,
            )
        } else {
            var localConstructorRef: Constructor<RegisterGuestUserRequest>? = constructorRef
            // Looked up once and kept in the volatile field for later calls where the key is
            // missing.
            if (localConstructorRef == null) {
                localConstructorRef =
                    RegisterGuestUserRequest::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        kotlin.jvm.internal.DefaultConstructorMarker::class.java
                    )
                this.constructorRef = localConstructorRef
            }
            localConstructorRef!!.newInstance(
                deviceId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RegisterGuestUserRequest?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("deviceId")
        nullableStringAdapter.toJson(writer, value_.deviceId)
        writer.endObject()
    }

    /**
     * Capacity 46 equals the length of the finished string.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RegisterGuestUserRequest").append(')')
    }
}
