/*
 * Converts VerifyOTPResponse to and from a JSON object keyed by its six property names. fromJson
 * reads keys in any order into locals and skips unknown ones. It records which keys it saw in a
 * bit mask, then builds through the primary constructor, or through the Kotlin default-argument
 * constructor if any key was absent. The five String fields share one String? adapter, and the
 * nested object goes to the Auth adapter that Moshi resolves. toJson writes the six keys in a
 * fixed order.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class VerifyOTPResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyOTPResponse>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * branches of the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dialCode", "customerId", "phone", "firstName", "lastName", "auth")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "dialCode")
    private val nullableAuthAdapter: JsonAdapter<VerifyOTPResponse.Auth?> = moshi.adapter(VerifyOTPResponse.Auth::class.java, emptySet(), "auth")

    /**
     * This is filled on first use by the default-argument path; it is volatile so other threads
     * see it, and a race only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VerifyOTPResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VerifyOTPResponse)"

    @Suppress("UNCHECKED_CAST", "UNUSED_EXPRESSION")
    override fun fromJson(reader: JsonReader): VerifyOTPResponse {
        var dialCode: String? = null
        var customerId: String? = null
        var phone: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var auth: VerifyOTPResponse.Auth? = null
        // Each bit that is cleared marks a property read from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dialCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    customerId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    auth = nullableAuthAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> { reader.skipName()
                    reader.skipValue() }
            }
        }
        reader.endObject()
        // All six properties were present
        if (mask == -64) {
            return VerifyOTPResponse(
                dialCode,
                customerId,
                phone,
                firstName,
                lastName,
                auth
            )
        }
        // Missing properties take their defaults through the synthetic constructor
        val constructor: Constructor<VerifyOTPResponse> = this.constructorRef
            ?: VerifyOTPResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                VerifyOTPResponse.Auth::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Set bits in the mask tell the constructor which arguments to replace with their
        // defaults. For example, if only dialCode and auth were read, the mask is -1 with 0x21
        // cleared, which is -34; bits 1 to 4 stay set, so customerId, phone, firstName and
        // lastName get null. The trailing marker argument is passed as null.
        return constructor.newInstance(
            dialCode,
            customerId,
            phone,
            firstName,
            lastName,
            auth,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: VerifyOTPResponse?) {
        // A null top-level object is rejected rather than written as JSON null, while its nullable
        // fields are still passed to their adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dialCode")
        nullableStringAdapter.toJson(writer, value_.dialCode)
        writer.name("customerId")
        nullableStringAdapter.toJson(writer, value_.customerId)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("auth")
        nullableAuthAdapter.toJson(writer, value_.auth)
        writer.endObject()
    }
}
