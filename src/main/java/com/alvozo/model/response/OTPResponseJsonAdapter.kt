/*
 * Maps OTPResponse to and from a JSON object with a single otpToken key. fromJson notes whether
 * the key was present. If it was, fromJson calls the constructor directly; if not, it uses the
 * reflected default-argument constructor so otpToken takes its default. toJson writes the key even
 * when the token is null.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class OTPResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OTPResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("otpToken")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(), "otpToken",
        )

    @Volatile
    private var constructorRef: Constructor<OTPResponse>? = null

    override fun fromJson(reader: JsonReader): OTPResponse {
        var otpToken: String? = null
        // Bit 0 is cleared by reading otpToken; 0xfffffffe equals 1.inv().
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    otpToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input of {} leaves the mask at -1, so the reflective constructor runs with bit 0 set
        // and the default applies. An input of {"otpToken":null} clears the bit, so null is passed
        // explicitly.
        return if (mask0 == 0xfffffffe.toInt()) {
            OTPResponse(
                otpToken = otpToken,
            )
        } else {
            val localConstructor = this.constructorRef
                ?: OTPResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Class.forName("kotlin.jvm.internal.DefaultConstructorMarker"),
                ).apply {
                    this@OTPResponseJsonAdapter.constructorRef = this
                }
            localConstructor.newInstance(
                otpToken,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: OTPResponse?,
    ) {
        // Only non-null values are accepted; nullSafe() wraps this adapter for nullable use.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("otpToken")
        nullableStringAdapter.toJson(writer, value.otpToken)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(OTPResponse)") }
}
