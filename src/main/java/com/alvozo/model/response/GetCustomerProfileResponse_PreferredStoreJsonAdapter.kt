/*
 * Converts GetCustomerProfileResponse.PreferredStore to and from JSON with Moshi, using the same
 * scheme as the profile adapter. Each of the 16 keys is matched by index, a bit per key is cleared
 * in mask0 as keys arrive, and the result is built with either the primary constructor or the
 * cached Kotlin defaults constructor. Unlike the other properties, id is treated as a required
 * non-null Int. It is read with a non-nullable adapter, a null result aborts parsing, and it is
 * written without null handling.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GetCustomerProfileResponse_PreferredStoreJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCustomerProfileResponse.PreferredStore>() {
    private val options: JsonReader.Options = JsonReader.Options.of("address",
            "city",
            "email",
            "id",
            "latitude",
            "longitude",
            "name",
            "number",
            "phone",
            "state",
            "zip",
            "distancetext",
            "alertMessage",
            "alertTitle",
            "isInactive",
            "openDate")

    /**
     * Shared by every String property of the store.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "address")

    /**
     * Requested with Int::class.java, the primitive int class, so it does not tolerate null;
     * together with the check in fromJson, this makes a JSON null for id a parse error.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    /**
     * Boxed Double, so latitude and longitude may be null.
     */
    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "latitude")

    /**
     * Boxed Integer adapter for isInactive, which holds a number rather than a Boolean.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "isInactive")

    /**
     * Caches the reflected defaults constructor after its first lookup; concurrent first lookups
     * may each resolve and store it.
     */
    @Volatile
    private var constructorRef: Constructor<GetCustomerProfileResponse.PreferredStore>? = null

    /**
     * The capacity 63 is exactly the result's length: 21 prefix characters, 41 for the nested
     * class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(63) {
            append("GeneratedJsonAdapter(").append("GetCustomerProfileResponse.PreferredStore").append(')') }

    /**
     * Consumes one JSON object from its start to its matching end, skipping unknown keys.
     */
    override fun fromJson(reader: JsonReader): GetCustomerProfileResponse.PreferredStore {
        var address: String? = null
        var city: String? = null
        var email: String? = null
        // Starts at 0 rather than null because the defaults constructor takes id as a primitive
        // int, which reflection cannot fill from null. When id is absent, its bit stays set and
        // the constructor's own default replaces this 0.
        var id: Int? = 0
        var latitude: Double? = null
        var longitude: Double? = null
        var name: String? = null
        var number: String? = null
        var phone: String? = null
        var state: String? = null
        var zip: String? = null
        var distancetext: String? = null
        var alertMessage: String? = null
        var alertTitle: String? = null
        var isInactive: Int? = null
        var openDate: String? = null
        // Bits 0 to 15 track the 16 keys in options; a set bit after the loop marks an absent key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Discards the unknown value, nested content included, and moves on to the
                    // next key.
                    reader.skipValue()
                }
                0 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // id's bit is cleared only after a non-null value is read. If the adapter
                    // returns null, Util.unexpectedNull builds an exception naming the property
                    // and the reader's path, and throwing it ends parsing.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    number = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    zip = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    distancetext = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    alertMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    alertTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    isInactive = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    openDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
            }
        }
        reader.endObject()
        // With all 16 key bits cleared, the mask is 0xffff0000, which also guarantees that id was
        // assigned and makes the id!! below succeed. A store missing only openDate ends with
        // 0xffff8000 instead and takes the defaults path.
        if (mask0 == 0xffff0000.toInt()) {
            // Every parameter was present, so the primary constructor is called directly.
            @Suppress("UNCHECKED_CAST")
            return GetCustomerProfileResponse.PreferredStore(
                address = address,
                city = city,
                email = email,
                id = id!!,
                latitude = latitude,
                longitude = longitude,
                name = name,
                number = number,
                phone = phone,
                state = state,
                zip = zip,
                distancetext = distancetext,
                alertMessage = alertMessage,
                alertTitle = alertTitle,
                isInactive = isInactive,
                openDate = openDate
            )
        }

        // Some parameters were absent: use the synthetic defaults constructor, looked up once and cached.
        var localConstructorRef = this.constructorRef
        if (localConstructorRef == null) {
            // The order matters: id is a primitive int in fourth place, isInactive is a boxed
            // Integer, and a primitive int mask and the marker class follow the 16 properties. Any
            // mismatch with the synthetic constructor throws NoSuchMethodException.
            localConstructorRef = GetCustomerProfileResponse.PreferredStore::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructorRef
        }
        // When id was absent, the 0 from initialisation is passed here, but its set bit in mask0
        // makes the constructor use the declared default instead.
        return localConstructorRef.newInstance(
                address,
                city,
                email,
                id,
                latitude,
                longitude,
                name,
                number,
                phone,
                state,
                zip,
                distancetext,
                alertMessage,
                alertTitle,
                isInactive,
                openDate,
                mask0,
                null
        )
    }

    /**
     * Writes all 16 names in the same order as options; a null value is rejected rather than
     * written.
     */
    override fun toJson(writer: JsonWriter, value_: GetCustomerProfileResponse.PreferredStore?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("id")
        // Goes through the non-null adapter, so id is always written as a number.
        intAdapter.toJson(writer, value_.id)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("zip")
        nullableStringAdapter.toJson(writer, value_.zip)
        writer.name("distancetext")
        nullableStringAdapter.toJson(writer, value_.distancetext)
        writer.name("alertMessage")
        nullableStringAdapter.toJson(writer, value_.alertMessage)
        writer.name("alertTitle")
        nullableStringAdapter.toJson(writer, value_.alertTitle)
        writer.name("isInactive")
        nullableIntAdapter.toJson(writer, value_.isInactive)
        writer.name("openDate")
        nullableStringAdapter.toJson(writer, value_.openDate)
        writer.endObject()
    }
}
