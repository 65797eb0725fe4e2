/*
 * Converts LoginRequest to and from a JSON object with the keys dialCode, phone and pin, and skips
 * any other key. Reading uses one shared string adapter. A bit mask records which keys were seen
 * and picks between the plain constructor and a reflective defaults constructor, which is cached
 * after its first lookup. toJson writes all three keys in a fixed order.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@OptIn(ExperimentalStdlibApi::class)
class LoginRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginRequest>() {
    /**
     * The index that selectName returns for a key is its position here, and it matches the 0, 1
     * and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dialCode", "phone", "pin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "dialCode")

    @Volatile
    private var constructorRef: Constructor<LoginRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "LoginRequest" + ")"

    override fun fromJson(reader: JsonReader): LoginRequest {
        var dialCode: String? = null
        var phone: String? = null
        var pin: String? = null
        // A set bit marks a parameter that was not read and takes its default
        var mask: Int = -1
        reader.beginObject()
        // Each key read clears its mask bit even when its value is JSON null, and a repeated key
        // keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // dialCode
                    dialCode = this.nullableStringAdapter.fromJson(reader)
                    // mask cleared
                    mask = mask and 0b0001.inv()
                }
                1 -> {
                    // phone
                    phone = this.nullableStringAdapter.fromJson(reader)
                    // mask cleared
                    mask = mask and 0b0010.inv()
                }
                2 -> {
                    // pin
                    pin = this.nullableStringAdapter.fromJson(reader)
                    // mask cleared
                    mask = mask and 0b0100.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its three low bits cleared. Every LoginRequest default is null, so both
        // paths yield the same values. Example: reading only phone gives -1 & ~2 = -3, so dialCode
        // and pin come from the defaults constructor as null.
        @Suppress("ReplaceNotNullAssertionWithElvisReturn")
        if (mask == -8) {
            // All parameters with defaults are set, invoke the constructor directly
            return LoginRequest(
                dialCode = dialCode,
                phone = phone,
                pin = pin
            ) 
        }
        // Reflectively invoke the synthetic defaults constructor
        return (this.constructorRef ?: run {
            // The order must be the three String parameters, then the int mask, then the
            // DefaultConstructorMarker slot, which is filled with null below.
            val constructorProperties: Array<Class<*>> = arrayOf(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType!!,
                DefaultConstructorMarker::class.java
            )
            LoginRequest::class.java.getDeclaredConstructor(*constructorProperties)
                .apply { this@LoginRequestJsonAdapter.constructorRef = this }
        }).newInstance(dialCode, phone, pin, mask, null)
    }

    /**
     * A null value throws here; wrapping the adapter with nullSafe lets null through.
     */
    override fun toJson(writer: JsonWriter, value_: LoginRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dialCode")
        this.nullableStringAdapter.toJson(writer, value_.dialCode)
        writer.name("phone")
        this.nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("pin")
        this.nullableStringAdapter.toJson(writer, value_.pin)
        writer.endObject()
    }
}
