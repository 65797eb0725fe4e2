/*
 * Moshi adapter that maps VerifyEmailOTPRequest to a JSON object with four keys. fromJson decodes
 * the three strings through one shared String adapter and the flag through a boxed Boolean
 * adapter, clearing one mask bit for each key it sees. When all four keys are present it calls the
 * primary constructor; otherwise it reflects the synthetic defaults constructor once, caches it,
 * and passes the mask. toJson writes the four keys in declaration order and rejects a null value.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for VerifyEmailOTPRequest data class
 *
 * Fields:
 * - email: String? (nullable)
 * - otpToken: String? (nullable)
 * - otp: String? (nullable)
 * - isEmailSubscribed: Boolean? (nullable)
 */
@Suppress("UNCHECKED_CAST")
class VerifyEmailOTPRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<VerifyEmailOTPRequest>() {

    /**
     * A key's position in this list is the index selectName returns, so any reordering must be
     * matched in the when branches and the mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("email", "otpToken", "otp", "isEmailSubscribed")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "email")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEmailSubscribed")

    @Volatile
    private var constructorRef: Constructor<VerifyEmailOTPRequest>? =
        null

    override fun fromJson(reader: JsonReader): VerifyEmailOTPRequest {
        var email: String? = null
        var otpToken: String? = null
        var otp: String? = null
        var isEmailSubscribed: Boolean? = null

        // Bits 0 to 3 track email, otpToken, otp and isEmailSubscribed, in that order.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> email = nullableStringAdapter.fromJson(reader)
                    .also { mask = mask and 0xfffffffe.toInt() }

                1 -> otpToken = nullableStringAdapter.fromJson(reader)
                    .also { mask = mask and 0xfffffffd.toInt() }

                2 -> otp = nullableStringAdapter.fromJson(reader)
                    .also { mask = mask and 0xfffffffb.toInt() }

                3 -> isEmailSubscribed = nullableBooleanAdapter.fromJson(reader)
                    .also { mask = mask and 0xfffffff7.toInt() }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Clearing all four low bits gives 0xfffffff0. For example, a body with only email and otp
        // clears bits 0 and 2 and leaves 0xfffffffa, so otpToken and isEmailSubscribed fall back
        // to their null defaults.
        if (mask == 0xfffffff0.toInt()) {
            return VerifyEmailOTPRequest(
                email = email,
                otpToken = otpToken,
                otp = otp,
                isEmailSubscribed = isEmailSubscribed
            )
        }

        val ctor = constructorRef ?: VerifyEmailOTPRequest::class.java
            .getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // The trailing null fills the marker parameter, which exists only to give the synthetic
        // constructor a distinct signature.
        return ctor.newInstance(email, otpToken, otp, isEmailSubscribed, mask, null)
    }

    /**
     * Null properties are passed to the nested adapters, so whether a key with a null value is
     * emitted depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: VerifyEmailOTPRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)

        writer.name("otpToken")
        nullableStringAdapter.toJson(writer, value.otpToken)

        writer.name("otp")
        nullableStringAdapter.toJson(writer, value.otp)

        writer.name("isEmailSubscribed")
        nullableBooleanAdapter.toJson(writer, value.isEmailSubscribed)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(")
            append("VerifyEmailOTPRequest")
            append(')')
        }
    }
}
