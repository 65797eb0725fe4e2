/*
 * Converts ResendOTPRequest to and from a JSON object keyed dialCode, phone, otpToken and email,
 * all handled by one nullable String adapter. fromJson gathers the values and a bitmask of the
 * keys seen. It constructs the object directly when all four appeared, or through a cached
 * reflective constructor that fills defaults for the rest. toJson writes the four keys in that
 * order.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ResendOTPRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResendOTPRequest>() {
    /**
     * selectName indexes 0 to 3 match the branch and bit numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dialCode", "phone", "otpToken", "email")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "dialCode",
        )

    @Volatile
    private var constructorRef: Constructor<ResendOTPRequest>? = null

    override fun fromJson(reader: JsonReader): ResendOTPRequest {
        var dialCode: String? = null
        var phone: String? = null
        var otpToken: String? = null
        var email: String? = null
        // The low four bits mark keys not yet seen; a key with an explicit null still clears its
        // bit, so that property is passed as null rather than defaulted.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dialCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    otpToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with bits 0 to 3 cleared. Example: only otpToken present gives
        // 0xfffffffb, which takes the reflective path with dialCode, phone and email defaulted.
        return if (mask == 0xfffffff0.toInt()) {
            ResendOTPRequest(
                dialCode = dialCode,
                phone = phone,
                otpToken = otpToken,
                email = email,
            )
        } else {
            // Copied to a local so the volatile field is read once per call.
            var localConstructorRef: Constructor<ResendOTPRequest>? = constructorRef
            if (localConstructorRef == null) {
                localConstructorRef =
                    ResendOTPRequest::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        kotlin.jvm.internal.DefaultConstructorMarker::class.java
                    )
                this.constructorRef = localConstructorRef
            }
            // The not-null assertion holds because the branch above assigns a constructor whenever
            // the cached one was null.
            localConstructorRef!!.newInstance(
                dialCode,
                phone,
                otpToken,
                email,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResendOTPRequest?) {
        // A null instance is rejected here; callers that need null support wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("dialCode")
        nullableStringAdapter.toJson(writer, value_.dialCode)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("otpToken")
        nullableStringAdapter.toJson(writer, value_.otpToken)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ResendOTPRequest").append(')')
    }
}
