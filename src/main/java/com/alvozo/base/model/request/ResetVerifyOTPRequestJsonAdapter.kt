/*
 * Converts ResetVerifyOTPRequest to and from a JSON object with the keys phone, dialCode, otpToken
 * and otp, all read and written through one shared nullable String adapter. fromJson clears one
 * mask bit for each key it sees and then picks a constructor. It uses the primary one when all
 * four keys appeared, and otherwise the default-argument constructor, which is looked up once by
 * reflection and kept in constructorRef. toJson writes the four names in that fixed order.
 */
package com.alvozo.base.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [ResetVerifyOTPRequest], used by Moshi to parse/encode this
 * request model. Nullable String fields use nullableStringAdapter so reading null
 * JSON values does not throw.
 */
class ResetVerifyOTPRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ResetVerifyOTPRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("phone", "dialCode", "otpToken", "otp")
    /**
     * One adapter serves all four properties because each has the type String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "phone")

    @Volatile private var constructorRef: Constructor<ResetVerifyOTPRequest>? = null

    override fun fromJson(reader: JsonReader): ResetVerifyOTPRequest {
        reader.beginObject()
        var phone: String? = null
        var dialCode: String? = null
        var otpToken: String? = null
        var otp: String? = null
        // Every bit starts set; reading key i clears bit i (values 1, 2, 4, 8), even when the
        // value is null. A repeated key overwrites its variable and leaves the mask unchanged.
        var mask = -1
        while (reader.hasNext()) { when (reader.selectName(options)) {
            -1 -> { reader.skipName(); reader.skipValue() }
            0 -> { phone = nullableStringAdapter.fromJson(reader); mask = mask and 1.inv() }
            1 -> { dialCode = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv() }
            2 -> { otpToken = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv() }
            3 -> { otp = nullableStringAdapter.fromJson(reader); mask = mask and 8.inv() }
            else -> {}
        } }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, so every key was present. For example,
        // {"phone":"5","otp":"1"} leaves -1 & ~1 & ~8 = -10 and takes the reflective path below.
        if (mask == -16) {
            return ResetVerifyOTPRequest(
                phone = phone,
                dialCode = dialCode,
                otpToken = otpToken,
                otp = otp,
            )
        }
        // Each bit still set tells this constructor to replace that parameter with its declared
        // default, here null.
        return (constructorRef ?: ResetVerifyOTPRequest::class.java
            .getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        ).newInstance(phone, dialCode, otpToken, otp, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ResetVerifyOTPRequest?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("dialCode")
        nullableStringAdapter.toJson(writer, value_.dialCode)
        writer.name("otpToken")
        nullableStringAdapter.toJson(writer, value_.otpToken)
        writer.name("otp")
        nullableStringAdapter.toJson(writer, value_.otp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ResetVerifyOTPRequest)"
}
