/*
 * Converts SetEmailRequest to and from a JSON object with the keys email and isEmailVerified, each
 * handled by a nullable adapter for its boxed type. fromJson clears mask bit 1 for email and bit 2
 * for isEmailVerified. It then calls the primary constructor when both keys were seen, or else the
 * default-argument constructor, which is found by reflection on first need and reused through
 * constructorRef. toJson writes email and then isEmailVerified.
 */
package com.alvozo.base.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [SetEmailRequest], used by Moshi to parse/encode this
 * request model. Nullable fields use nullable adapters so reading null
 * JSON values does not throw.
 */
class SetEmailRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SetEmailRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("email", "isEmailVerified")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "email")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEmailVerified")

    @Volatile private var constructorRef: Constructor<SetEmailRequest>? = null

    override fun fromJson(reader: JsonReader): SetEmailRequest {
        reader.beginObject()
        var email: String? = null
        var isEmailVerified: Boolean? = null
        // For example, {"isEmailVerified":true} clears only bit 2, giving -1 & ~2 = -3; the mask
        // reaches -4 only when both keys appeared, even with null values.
        var mask = -1
        while (reader.hasNext()) { when (reader.selectName(options)) {
            -1 -> { reader.skipName(); reader.skipValue() }
            0 -> { email = nullableStringAdapter.fromJson(reader); mask = mask and 1.inv() }
            1 -> { isEmailVerified = nullableBooleanAdapter.fromJson(reader); mask = mask and 2.inv() }
            else -> {}
        } }
        reader.endObject()
        if (mask == -4) {
            return SetEmailRequest(
                email = email,
                isEmailVerified = isEmailVerified,
            )
        }
        // The lookup uses the parameter types String, Boolean, the int mask and the marker class;
        // the bits still set make the missing properties take their default null.
        return (constructorRef ?: SetEmailRequest::class.java
            .getDeclaredConstructor(String::class.java, Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        ).newInstance(email, isEmailVerified, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SetEmailRequest?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("isEmailVerified")
        nullableBooleanAdapter.toJson(writer, value_.isEmailVerified)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SetEmailRequest)"
}
