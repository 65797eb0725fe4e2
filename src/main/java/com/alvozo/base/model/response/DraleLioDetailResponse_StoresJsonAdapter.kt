/*
 * Converts DraleLioDetailResponse.Stores to and from a JSON object keyed by the eleven names in
 * options, using three nullable adapters for Int, String and Double values. fromJson stores each
 * recognised value in a local variable and clears the mask bit that matches its position. It calls
 * the constructor directly only when all eleven keys arrived. Otherwise it passes the remaining
 * mask to a reflectively found constructor, which is cached in constructorRef after the first
 * lookup. toJson emits the same eleven keys in options order and throws on a null value.
 */
package com.alvozo.base.model.response

import ac.t_2

import eb.g0_2
import eb.n_2
import eb.q_2
import eb.s_2
import eb.y_2

import fb.f_2

import java.lang.reflect.Constructor

/**
 * Handles the nested Stores object of DraleLioDetailResponse. All eleven fields are nullable and
 * optional.
 */
class DraleLioDetailResponse_StoresJsonAdapter(moshi: g0_2) :
    n_2<DraleLioDetailResponse.Stores>() {

    /**
     * Each name's position matches its when branch in fromJson and the bit that branch clears, so
     * "id" is 0 and bit 0, and "longitude" is 10 and bit 10.
     */
    private val options: q_2 = q_2.a(
        "id",
        "name",
        "number",
        "email",
        "phone",
        "address",
        "zip",
        "city",
        "state",
        "latitude",
        "longitude"
    )

    /**
     * The boxed Integer type lets a JSON null stay null, and only id uses this adapter.
     */
    private val nullableIntAdapter: n_2<Int?> = moshi.c(Int::class.javaObjectType, t_2.b, "id")
    /**
     * Used for the eight text fields from name through state.
     */
    private val nullableStringAdapter: n_2<String?> = moshi.c(String::class.java, t_2.b, "name")
    /**
     * Serves both latitude and longitude.
     */
    private val nullableDoubleAdapter: n_2<Double?> =
        moshi.c(Double::class.javaObjectType, t_2.b, "latitude")


    @Volatile
    private var constructorRef: Constructor<DraleLioDetailResponse.Stores>? = null

    override fun toString(): String {
        // 53 = 21 for "GeneratedJsonAdapter(" + 31 for "DraleLioDetailResponse.Stores" + 1 for
        // ')'.
        return buildString(53) {
            append("GeneratedJsonAdapter(").append("DraleLioDetailResponse.Stores").append(')')
        }
    }

    override fun fromJson(reader: s_2): DraleLioDetailResponse.Stores {
        var id: Int? = null
        var name: String? = null
        var number: String? = null
        var email: String? = null
        var phone: String? = null
        var address: String? = null
        var zip: String? = null
        var city: String? = null
        var state: String? = null
        var latitude: Double? = null
        var longitude: Double? = null

        // Starts with all 32 bits set, and the branch for position i clears bit i, so after the
        // loop any set bit among the low 11 marks an absent key.
        var mask = -1
        reader.b()
        while (reader.r()) {
            // Reading the same key twice overwrites the variable, and mask is unaffected because
            // the bit is already clear.
            when (reader.R(options)) {
                -1 -> {
                    // This branch sets nothing and keeps mask as it was.
                    reader.T()
                    reader.U()
                }
                0 ->{
                    // An explicit null still clears the bit, so {"id": null} yields null rather
                    // than the default.
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 ->{
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 ->{
                    number = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 ->{
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 ->{
                    phone = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 ->{
                    address = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 ->{
                    zip = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 ->{
                    city = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
            }
        }
        reader.i()
        // 0xFFFFF800 has exactly the low 11 bits clear. Example: {"latitude":1.5,"longitude":2.0}
        // clears only bits 9 and 10, giving 0xFFFFF9FF, so id through state are left to the
        // reflective path's defaults.
        if(mask == 0xFFFFF800.toInt()){
            @Suppress("UNCHECKED_CAST")
            return DraleLioDetailResponse.Stores(
                id = id,
                name = name,
                number = number,
                email = email,
                phone = phone,
                address = address,
                zip = zip,
                city = city,
                state = state,
                latitude = latitude,
                longitude = longitude
            )
        }else{
            // The lookup runs only while constructorRef is null and stores its result for later
            // calls. A Stores class without this parameter list makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val localConstructor: Constructor<DraleLioDetailResponse.Stores> = constructorRef
                ?: DraleLioDetailResponse.Stores::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,    // id: Int?
                    String::class.java,           // name: String?
                    String::class.java,           // number: String?
                    String::class.java,           // email: String?
                    String::class.java,           // phone: String?
                    String::class.java,           // address: String?
                    String::class.java,           // zip: String?
                    String::class.java,            // city: String?
                    String::class.java,           // state: String?
                    Double::class.javaObjectType, // latitude: Double?
                    Double::class.javaObjectType, // longitude: Double?
                    Int::class.javaPrimitiveType, // mask: Int
                    f_2.c
                ).also { constructorRef = it }

            // Set bits in mask tell the constructor which parameters to replace with their
            // declared defaults, so the null locals for absent keys do not reach the object.
            // Exceptions from the constructor surface wrapped in InvocationTargetException.
            return localConstructor.newInstance(
                id,          // Argument 1: id (Int?)
                name,        // Argument 2: name (String?)
                number,      // Argument 3: number (String?)
                email,       // Argument 4: email (String?)
                phone,       // Argument 5: phone (String?)
                address,     // Argument 6: address (String?)
                zip,         // Argument 7: zip (String?)
                city,        // Argument 8: city (String?)
                state,       // Argument 9: state (String?)
                latitude,    // Argument 10: latitude (Double?)
                longitude,   // Argument 11: longitude (Double?)
                mask,        // Argument 12: bit mask of the parameters left at their defaults
                null         // Argument 13: DefaultConstructorMarker (must be null)
            )
        }
    }

    override fun toJson(writer: y_2, value: DraleLioDetailResponse.Stores?) {
        // A null value throws before writer receives any call.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven names are written every time in options order, each paired with the adapter
        // that fromJson uses for that key, and null properties are handed to those adapters
        // unchanged.
        writer.b()
        writer.t("id")
        nullableIntAdapter.toJson(writer, value.id)

        writer.t("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.t("number")
        nullableStringAdapter.toJson(writer, value.number)

        writer.t("email")
        nullableStringAdapter.toJson(writer, value.email)

        writer.t("phone")
        nullableStringAdapter.toJson(writer, value.phone)

        writer.t("address")
        nullableStringAdapter.toJson(writer, value.address)

        writer.t("zip")
        nullableStringAdapter.toJson(writer, value.zip)

        writer.t("city")
        nullableStringAdapter.toJson(writer, value.city)

        writer.t("state")
        nullableStringAdapter.toJson(writer, value.state)

        writer.t("latitude")
        nullableDoubleAdapter.toJson(writer, value.latitude)

        writer.t("longitude")
        nullableDoubleAdapter.toJson(writer, value.longitude)

        writer.q()
    }

}
