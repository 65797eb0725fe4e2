/*
 * Converts GetCustomerProfileResponse.PreferredStore to and from JSON with Moshi, covering its 13
 * properties with four nullable value adapters taken from the Moshi instance. fromJson matches
 * keys against a name table and stores each value in a local. For each present property that has a
 * constructor default, it clears one mask bit. With every such property present it calls the
 * constructor directly; otherwise it hands the mask to the synthetic defaults constructor, which
 * is found by reflection once and cached in constructorRef. toJson writes all properties back
 * under the same names.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class GetCustomerProfileResponse_PreferredStoreJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCustomerProfileResponse.PreferredStore>() {
    /**
     * The position of each name here is the index selectName returns, and the when branches in
     * fromJson depend on this order. Matching is exact, so a key spelled with other capitalisation
     * is skipped as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "city", "email", "id",
            "latitude", "longitude", "name", "number", "phone", "state", "zip", "isStoreSelected",
            "distancetext")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "address")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    /**
     * The boxed Double adapter is shared by latitude and longitude, so a JSON null reads as null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isStoreSelected")

    @Volatile
    private var constructorRef:
            Constructor<GetCustomerProfileResponse.PreferredStore>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GetCustomerProfileResponse.PreferredStore)"

    override fun fromJson(reader: JsonReader): GetCustomerProfileResponse.PreferredStore {
        reader.beginObject()
        var address: String? = null
        var city: String? = null
        var email: String? = null
        var id: Int? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var name: String? = null
        var number: String? = null
        var phone: String? = null
        var state: String? = null
        var zip: String? = null
        var isStoreSelected: Boolean? = null
        var distancetext: String? = null
        // The branches below clear 0x4, 0x8, 0x10, 0x20, 0x800 and 0x1000, one bit for each
        // defaulted parameter at its index. An explicit JSON null still clears its bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // address, city, name, number, phone, state and zip clear no bit, so a missing key
                // leaves them null and their bits stay set, as the constant below expects.
                0 -> address = nullableStringAdapter.fromJson(reader)
                1 -> city = nullableStringAdapter.fromJson(reader)
                2 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4.inv())
                }
                3 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8.inv())
                }
                4 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20.inv())
                }
                6 -> name = nullableStringAdapter.fromJson(reader)
                7 -> number = nullableStringAdapter.fromJson(reader)
                8 -> phone = nullableStringAdapter.fromJson(reader)
                9 -> state = nullableStringAdapter.fromJson(reader)
                10 -> zip = nullableStringAdapter.fromJson(reader)
                11 -> {
                    isStoreSelected = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x800.inv())
                }
                12 -> {
                    distancetext = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1000.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffe7c3 is ~0x183C, that is, -1 with the six defaulted bits cleared. It matches only
        // when all six defaulted keys appeared.
        if (mask0 == 0xffffe7c3.toInt()) {
            return GetCustomerProfileResponse.PreferredStore(
                  address = address,
                  city = city,
                  email = email,
                  id = id,
                  latitude = latitude,
                  longitude = longitude,
                  name = name,
                  number = number,
                  phone = phone,
                  state = state,
                  zip = zip,
                  isStoreSelected = isStoreSelected,
                  distancetext = distancetext
            )
        }
        // JSON with only "id" and "name", for example, gives mask0 = 0xFFFFFFF7, so the
        // constructor fills email, latitude, longitude, isStoreSelected and distancetext from
        // their defaults. The types must follow the constructor's order, then the Int mask and the
        // DefaultConstructorMarker.
        val localConstructor: Constructor<GetCustomerProfileResponse.PreferredStore> = this.constructorRef
                ?: GetCustomerProfileResponse.PreferredStore::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java).also {
            this.constructorRef = it
        }
        // The arguments must keep the order of the types above; mask0 selects the defaults and
        // null fills the marker slot.
        return localConstructor.newInstance(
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
            isStoreSelected,
            distancetext,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, store: GetCustomerProfileResponse.PreferredStore?) {
        // A null value throws here; callers who need to write null must use nullSafe().
        if (store == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All 13 properties are written in fixed order, nulls included, and the writer's
        // serializeNulls setting decides whether null pairs appear in the output.
        writer.name("address")
        nullableStringAdapter.toJson(writer, store.address)
        writer.name("city")
        nullableStringAdapter.toJson(writer, store.city)
        writer.name("email")
        nullableStringAdapter.toJson(writer, store.email)
        writer.name("id")
        nullableIntAdapter.toJson(writer, store.id)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, store.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, store.longitude)
        writer.name("name")
        nullableStringAdapter.toJson(writer, store.name)
        writer.name("number")
        nullableStringAdapter.toJson(writer, store.number)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, store.phone)
        writer.name("state")
        nullableStringAdapter.toJson(writer, store.state)
        writer.name("zip")
        nullableStringAdapter.toJson(writer, store.zip)
        writer.name("isStoreSelected")
        nullableBooleanAdapter.toJson(writer, store.isStoreSelected)
        writer.name("distancetext")
        nullableStringAdapter.toJson(writer, store.distancetext)
        writer.endObject()
    }
}
