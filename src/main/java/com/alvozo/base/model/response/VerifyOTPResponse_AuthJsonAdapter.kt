/*
 * Converts VerifyOTPResponse.Auth to and from a JSON object with token and expiry keys, following
 * the same pattern as the outer adapter. fromJson gathers the keys into locals and a two-bit mask,
 * then builds through the primary constructor or the default-argument one. toJson writes both keys
 * through a String? adapter and an Int? adapter.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class VerifyOTPResponse_AuthJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyOTPResponse.Auth>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "expiry")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "token")
    /**
     * The boxed Integer type matches the Int? property and the Integer parameter of the
     * constructor looked up below.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "expiry")

    /**
     * This caches the reflective lookup; it is volatile so other threads see the cached value, and
     * a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VerifyOTPResponse.Auth>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VerifyOTPResponse.Auth)"

    @Suppress("UNCHECKED_CAST", "UNUSED_EXPRESSION")
    override fun fromJson(reader: JsonReader): VerifyOTPResponse.Auth {
        var token: String? = null
        var expiry: Int? = null
        // Each bit that is cleared marks a property read from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    expiry = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> { reader.skipName()
                    reader.skipValue() }
            }
        }
        reader.endObject()
        // Both properties were present
        if (mask == -4) {
            return VerifyOTPResponse.Auth(
                token,
                expiry
            )
        }
        // Missing properties take their defaults through the synthetic constructor
        val constructor: Constructor<VerifyOTPResponse.Auth> = this.constructorRef
            ?: VerifyOTPResponse.Auth::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments follow the looked-up signature: String, Integer, the int mask whose set
        // bits select defaults, and a null marker. With mask -2, expiry comes out null.
        return constructor.newInstance(
            token,
            expiry,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: VerifyOTPResponse.Auth?) {
        // A null Auth is rejected here, while null values inside it go through their own adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("expiry")
        nullableIntAdapter.toJson(writer, value_.expiry)
        writer.endObject()
    }
}
