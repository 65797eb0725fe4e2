/*
 * Maps RequestOTPRequest to and from a JSON object with six keys: five strings share one nullable
 * String adapter, and isEmailSubscribed uses a nullable Boolean adapter. fromJson fills locals as
 * keys arrive in any order and records the keys seen in a bitmask. It builds the object directly
 * when all six were present, or through the reflected default-argument constructor otherwise.
 * toJson writes the six keys in declaration order.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class RequestOTPRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RequestOTPRequest>() {
    /**
     * Positions 0 to 5 here are the branch numbers in fromJson and the bit each branch clears;
     * reordering one without the other would put values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "phone", "dialCode", "email", "isEmailSubscribed")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "firstName",
        )

    /**
     * The boxed Boolean type lets a JSON null be read and written as a null property.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isEmailSubscribed",
        )

    @Volatile
    private var constructorRef: Constructor<RequestOTPRequest>? = null

    override fun fromJson(reader: JsonReader): RequestOTPRequest {
        var firstName: String? = null
        var lastName: String? = null
        var phone: String? = null
        var dialCode: String? = null
        var email: String? = null
        var isEmailSubscribed: Boolean? = null
        // Bits 0 to 5 stand for firstName through isEmailSubscribed; a repeated key overwrites the
        // earlier value and clears the same bit again.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    dialCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    isEmailSubscribed = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Both the name and its value must be skipped to leave the reader positioned
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared. Example: a body with only phone and
        // dialCode leaves mask 0xfffffff3, so firstName, lastName, email and isEmailSubscribed
        // take their defaults.
        return if (mask == 0xffffffc0.toInt()) {
            RequestOTPRequest(
                firstName = firstName,
                lastName = lastName,
                phone = phone,
                dialCode = dialCode,
                email = email,
                isEmailSubscribed = isEmailSubscribed,
            )
        } else {
            var localConstructorRef: Constructor<RequestOTPRequest>? = constructorRef
            if (localConstructorRef == null) {
                // Parameter types follow the property order, then the Int mask and the marker type
                // that the default-argument constructor expects.
                localConstructorRef =
                    RequestOTPRequest::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        kotlin.jvm.internal.DefaultConstructorMarker::class.java
                    )
                this.constructorRef = localConstructorRef
            }
            localConstructorRef!!.newInstance(
                firstName,
                lastName,
                phone,
                dialCode,
                email,
                isEmailSubscribed,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RequestOTPRequest?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("dialCode")
        nullableStringAdapter.toJson(writer, value_.dialCode)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("isEmailSubscribed")
        nullableBooleanAdapter.toJson(writer, value_.isEmailSubscribed)
        writer.endObject()
    }

    /**
     * 39 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("RequestOTPRequest").append(')')
    }
}
