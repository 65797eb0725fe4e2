/*
 * Converts ProfileRequest to and from a JSON object. The constructor asks Moshi once for an
 * adapter per property type, and these adapters are shared by every property of that type.
 * fromJson matches each name against options by index, stores the value in a local, and builds the
 * data class only after the object closes. toJson writes all sixteen keys in a fixed order. The
 * order of options and the numbered when branches must be kept in step.
 */
package com.alvozo.base.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
internal class ProfileRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileRequest>() {
    /**
     * selectName returns a position in this list, so branch 0 is firstName and branch 15 is
     * location. Adding or reordering a key means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName",
            "lastName", "dialCode", "phone", "isPhoneVerified", "email", "isEmailVerified",
            "isEmailSubscribed", "yearOfBirth", "dob", "gender", "street", "zip", "city", "state",
            "location")

    /**
     * All twelve String? properties share this adapter, not only firstName; that name is just the
     * one passed to the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "firstName")

    /**
     * javaObjectType requests the boxed Boolean so that a JSON null can come back as null. Both
     * isEmailVerified and isEmailSubscribed use this adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEmailVerified")

    /**
     * The boxed Integer lets yearOfBirth read a JSON null as null instead of failing on a
     * primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "yearOfBirth")

    /**
     * The moshi instance resolves the nested object adapter, so location is read and written as an
     * inner JSON object.
     */
    private val nullableProfileLocationAdapter: JsonAdapter<ProfileRequest.ProfileLocation?> =
            moshi.adapter(ProfileRequest.ProfileLocation::class.java, emptySet(), "location")

    /**
     * Every local starts at null, so a key missing from the input leaves that property null. If a
     * key repeats, it is read again and the later value wins.
     */
    @Suppress("DEPRECATION")  override fun fromJson(reader: JsonReader): ProfileRequest {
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
        // If the next token is not an object, beginObject throws and nothing is built.
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"zip":"10115"} selects index 12 and stores "10115" in zip. A name not
            // in options yields -1.
            when (reader.selectName(options)) {
                0 -> firstName = nullableStringAdapter.fromJson(reader)
                1 -> lastName = nullableStringAdapter.fromJson(reader)
                2 -> dialCode = nullableStringAdapter.fromJson(reader)
                3 -> phone = nullableStringAdapter.fromJson(reader)
                4 -> isPhoneVerified = nullableStringAdapter.fromJson(reader)
                5 -> email = nullableStringAdapter.fromJson(reader)
                6 -> isEmailVerified = nullableBooleanAdapter.fromJson(reader)
                7 -> isEmailSubscribed = nullableBooleanAdapter.fromJson(reader)
                8 -> yearOfBirth = nullableIntAdapter.fromJson(reader)
                9 -> dob = nullableStringAdapter.fromJson(reader)
                10 -> gender = nullableStringAdapter.fromJson(reader)
                11 -> street = nullableStringAdapter.fromJson(reader)
                12 -> zip = nullableStringAdapter.fromJson(reader)
                13 -> city = nullableStringAdapter.fromJson(reader)
                14 -> state = nullableStringAdapter.fromJson(reader)
                15 -> location = nullableProfileLocationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown value must also be consumed; otherwise the next hasNext and
                    // selectName would land on a value instead of a name.
                    reader.skipValue()
                }
            }
        }
        // Closing the object leaves the reader just past it, so an enclosing adapter can keep
        // reading.
        reader.endObject()
        // The object is built once, after every key is consumed. This is why val properties can be
        // filled regardless of the order of the keys in the input.
        return ProfileRequest(
                firstName = firstName,
                lastName = lastName,
                dialCode = dialCode,
                phone = phone,
                isPhoneVerified = isPhoneVerified,
                email = email,
                isEmailVerified = isEmailVerified,
                isEmailSubscribed = isEmailSubscribed,
                yearOfBirth = yearOfBirth,
                dob = dob,
                gender = gender,
                street = street,
                zip = zip,
                city = city,
                state = state,
                location = location
        )
    }

    /**
     * Each property goes through the same adapter that reads it, in the order of options. Whether
     * a null property is written as JSON null or dropped depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value: ProfileRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("dialCode")
        nullableStringAdapter.toJson(writer, value.dialCode)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("isPhoneVerified")
        nullableStringAdapter.toJson(writer, value.isPhoneVerified)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("isEmailVerified")
        nullableBooleanAdapter.toJson(writer, value.isEmailVerified)
        writer.name("isEmailSubscribed")
        nullableBooleanAdapter.toJson(writer, value.isEmailSubscribed)
        writer.name("yearOfBirth")
        nullableIntAdapter.toJson(writer, value.yearOfBirth)
        writer.name("dob")
        nullableStringAdapter.toJson(writer, value.dob)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value.gender)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value.street)
        writer.name("zip")
        nullableStringAdapter.toJson(writer, value.zip)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value.state)
        writer.name("location")
        nullableProfileLocationAdapter.toJson(writer, value.location)
        writer.endObject()
    }

    /**
     * The capacity of 36 is exactly the length of "GeneratedJsonAdapter(ProfileRequest)": 21 + 14
     * + 1.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("ProfileRequest").append(')')
        }
}
