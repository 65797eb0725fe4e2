/*
 * Converts ProfileRequest to and from JSON with Moshi by matching each of its 17 keys explicitly.
 * fromJson reads keys in any order through the options table and skips unknown ones. It records in
 * a bit mask which properties were present. When every key appeared it calls the constructor
 * directly; otherwise it calls the Kotlin defaults constructor by reflection so missing properties
 * take their declared defaults. toJson writes the keys in a fixed order. Per-type delegate
 * adapters come from the Moshi instance passed in, and the reflected constructor is cached across
 * calls.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfileRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileRequest>() {
    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * when branches and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "firstName",
        "lastName",
        "dialCode",
        "phone",
        "isPhoneVerified",
        "email",
        "isEmailVerified",
        "isEmailSubscribed",
        "yearOfBirth",
        "dob",
        "gender",
        "street",
        "zip",
        "city",
        "state",
        "location",
        "countryCode"
    )

    /**
     * One string adapter serves every String property; the last argument is only the property name
     * Moshi uses when reporting errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "firstName")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEmailVerified")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "yearOfBirth")
    private val nullableProfileLocationAdapter: JsonAdapter<ProfileRequest.ProfileLocation?> =
        moshi.adapter(ProfileRequest.ProfileLocation::class.java, emptySet(), "location")

    @Volatile
    private var constructorRef: Constructor<ProfileRequest>? = null

    /**
     * A JSON null under a key gives a null property and clears that key's bit, whereas a missing
     * key leaves its bit set so the class default applies; email therefore becomes an empty string
     * only when the key is absent.
     */
    override fun fromJson(reader: JsonReader): ProfileRequest? {
        reader.beginObject()

        // A cleared bit marks a property read from JSON; set bits get their default values.
        var mask = -1
        // These locals start as null placeholders; for a missing key the placeholder is passed in
        // but replaced by the declared default, because its mask bit stays set.
        var firstName: String? = null
        var lastName: String? = null
        var dialCode: String? = null
        var phone: String? = null
        var isPhoneVerified: String? = null
        var email: String? = null
        var isEmailVerified: Boolean? = null
        var isEmailSubscribed: Boolean? = null
        var yearOfBirth: Int? = null
        var dob: String? = null
        var gender: String? = null
        var street: String? = null
        var zip: String? = null
        var city: String? = null
        var state: String? = null
        var location: ProfileRequest.ProfileLocation? = null
        var countryCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key is skipped together with its value, leaving the reader
                    // positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    // Branch n clears bit n; for example, branch 5 (email) ANDs with 0xFFFFFFDF,
                    // which removes only the 0x20 bit.
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    dialCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    isPhoneVerified = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    isEmailVerified = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    isEmailSubscribed = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    yearOfBirth = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    dob = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }

                10 -> {
                    gender = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }

                11 -> {
                    street = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }

                12 -> {
                    zip = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFEFFF.toInt()
                }

                13 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFDFFF.toInt()
                }

                14 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFBFFF.toInt()
                }

                15 -> {
                    location = nullableProfileLocationAdapter.fromJson(reader)
                    // -0x8001 is the same kind of constant written as a negative Int, equal to the
                    // complement of 0x8000, so it clears bit 15; -0x10001 below clears bit 16.
                    mask = mask and -0x8001
                }

                16 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x10001
                }
            }
        }
        reader.endObject()
        // -0x20000 has bits 0 to 16 clear and bits 17 to 31 set, so it matches only when all 17
        // keys were read. A payload missing only city leaves bit 13 set, making mask -0x20000 plus
        // 0x2000, which is -0x1E000, so the reflective path runs.
        return if (mask == -0x20000) {
            ProfileRequest(
                firstName,
                lastName,
                dialCode,
                phone,
                isPhoneVerified,
                email,
                isEmailVerified,
                isEmailSubscribed,
                yearOfBirth,
                dob,
                gender,
                street,
                zip,
                city,
                state,
                location,
                countryCode
            )
        } else {
            // The lookup lists the 17 property types, then a primitive Int for the mask, then the
            // marker class. Boxed Boolean and Int classes match the nullable parameters. The first
            // result is stored in constructorRef for later calls.
            val localConstructor: Constructor<ProfileRequest> =
                constructorRef ?: ProfileRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ProfileRequest.ProfileLocation::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter, which only sets this signature apart from
            // the public one.
            localConstructor.newInstance(
                firstName,
                lastName,
                dialCode,
                phone,
                isPhoneVerified,
                email,
                isEmailVerified,
                isEmailSubscribed,
                yearOfBirth,
                dob,
                gender,
                street,
                zip,
                city,
                state,
                location,
                countryCode,
                mask,
                null,
            )
        }
    }

    /**
     * Each value goes through the same delegate adapter used for reading. Whether a null value
     * appears in the output is left to the writer's own null setting.
     */
    override fun toJson(writer: JsonWriter, value_: ProfileRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("dialCode")
        nullableStringAdapter.toJson(writer, value_.dialCode)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("isPhoneVerified")
        nullableStringAdapter.toJson(writer, value_.isPhoneVerified)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("isEmailVerified")
        nullableBooleanAdapter.toJson(writer, value_.isEmailVerified)
        writer.name("isEmailSubscribed")
        nullableBooleanAdapter.toJson(writer, value_.isEmailSubscribed)
        writer.name("yearOfBirth")
        nullableIntAdapter.toJson(writer, value_.yearOfBirth)
        writer.name("dob")
        nullableStringAdapter.toJson(writer, value_.dob)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value_.gender)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("zip")
        nullableStringAdapter.toJson(writer, value_.zip)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("location")
        nullableProfileLocationAdapter.toJson(writer, value_.location)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.endObject()
    }

    /**
     * Returns a readable name for the adapter; 36 is only the initial capacity of the builder.
     */
    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("ProfileRequest").append(')')
        }
    }
}
