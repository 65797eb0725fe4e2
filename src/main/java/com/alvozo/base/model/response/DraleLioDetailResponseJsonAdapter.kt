/*
 * Converts DraleLioDetailResponse to and from a JSON object, handing each value to one of five
 * nullable adapters obtained from the moshi parameter. fromJson fills local variables and clears
 * one mask bit for each recognised key. It then calls the constructor directly when all thirteen
 * keys were read, or otherwise calls a reflectively found constructor that takes the mask and is
 * cached in constructorRef. toJson writes the thirteen keys in the same order as options and
 * rejects a null value.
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
 * Reads and writes DraleLioDetailResponse as a JSON object with the thirteen keys in options.
 * Every field is nullable, so no key is required.
 */
class DraleLioDetailResponseJsonAdapter(moshi: g0_2) : n_2<DraleLioDetailResponse>() {


    /**
     * Positions here line up with the when branches in fromJson and the bits they clear, from "id"
     * at 0 to "stores" at 12, so reordering keys means renumbering both.
     */
    private val options: q_2 = q_2.a(
        "id", "name", "description", "terms", "startDate", "endDate","criteria", "maxWinner",
        "frequency", "image", "hasParticipated", "entries", "stores"
    )

    /**
     * The boxed Integer type lets a JSON null come back as null, and this one adapter serves id,
     * maxWinner and entries.
     */
    private val nullableIntAdapter: n_2<Int?> = moshi.c(Int::class.javaObjectType, t_2.b, "id")
    /**
     * Shared by name, description, startDate, endDate, criteria, frequency and image.
     */
    private val nullableStringAdapter: n_2<String?> = moshi.c(String::class.java, t_2.b, "name")
    private val nullableTermsAdapter: n_2<Terms?> = moshi.c(Terms::class.java, t_2.b, "terms")
    private val nullableBooleanAdapter: n_2<Boolean?> =
        moshi.c(Boolean::class.javaObjectType, t_2.b, "hasParticipated")
    private val nullableStoresAdapter: n_2<DraleLioDetailResponse.Stores?> =
        moshi.c(DraleLioDetailResponse.Stores::class.java, t_2.b, "stores")


    @Volatile
    private var constructorRef: Constructor<DraleLioDetailResponse>? = null

    override fun toString(): String {
        // The result is 44 characters (21 + 22 + 1), which fits within the initial capacity of 46.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("DraleLioDetailResponse").append(')')
        }
    }

    override fun fromJson(reader: s_2): DraleLioDetailResponse {
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var terms: Terms? = null
        var startDate: String? = null
        var endDate: String? = null
        var criteria: String? = null
        var maxWinner: Int? = null
        var frequency: String? = null
        var image: String? = null
        var hasParticipated: Boolean? = null
        var entries: Int? = null
        var stores: DraleLioDetailResponse.Stores? = null

        // Starts with all 32 bits set, and the branch for position i clears bit i, so any set bit
        // among the low 13 marks a key that never appeared.
        var mask = -1
        reader.b()
        while (reader.r()) {
            // A repeated key is read again and the later value wins, while its bit is already
            // clear.
            when (reader.R(options)) {
                -1 -> {
                    // This branch sets no variable and leaves mask unchanged, so it never affects
                    // the built object.
                    reader.T()
                    reader.U()
                }
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // An explicit null still clears the bit, so {"id": null} passes null instead
                    // of leaving id to its default.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    terms = nullableTermsAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    criteria = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    maxWinner = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    frequency = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    hasParticipated = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    entries = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    stores = nullableStoresAdapter.fromJson(reader)
                    mask = mask and 0xFFFFEFFF.toInt()
                }
            }
        }
        reader.i()
        // 0xFFFFE000 is -1 with exactly the low 13 bits clear, meaning every key was read.
        // Example: {"id":1,"name":"x"} leaves 0xFFFFFFFC with bits 2 to 12 still set, so control
        // reaches the else branch.
        if(mask == 0xFFFFE000.toInt()){
            @Suppress("UNCHECKED_CAST")
            return DraleLioDetailResponse(
                id = id,
                name = name,
                description = description,
                terms = terms,
                startDate = startDate,
                endDate = endDate,
                criteria = criteria,
                maxWinner = maxWinner,
                frequency = frequency,
                image = image,
                hasParticipated = hasParticipated,
                entries = entries,
                stores = stores,
            )
        }else{
            // Lists the thirteen field types in declaration order, then a primitive Int for the
            // mask and one trailing parameter. The lookup runs only while constructorRef is null,
            // and getDeclaredConstructor throws NoSuchMethodException if no such constructor
            // exists.
            val localConstructor = constructorRef
                ?: DraleLioDetailResponse::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Terms::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    DraleLioDetailResponse.Stores::class.java,
                    Int::class.javaPrimitiveType,
                    f_2.c
                ).also { constructorRef = it }
            // The argument order must match the lookup above. Bits still set in mask make the
            // constructor use the declared defaults for those parameters, so the nulls held for
            // absent keys are not what it stores.
            return localConstructor.newInstance(
                id,
                name,
                description,
                terms,
                startDate,
                endDate,
                criteria,
                maxWinner,
                frequency,
                image,
                hasParticipated,
                entries,
                stores,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: y_2, draleLio: DraleLioDetailResponse?) {
        // A null value throws before anything is written.
        if (draleLio == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All thirteen names are written every time in options order, each followed by the adapter
        // that fromJson uses for that key, and null properties are passed through unchanged.
        writer.b()
        writer.t("id")
        nullableIntAdapter.toJson(writer, draleLio.id)

        writer.t("name")
        nullableStringAdapter.toJson(writer, draleLio.name)

        writer.t("description")
        nullableStringAdapter.toJson(writer, draleLio.description)

        writer.t("terms")
        nullableTermsAdapter.toJson(writer, draleLio.terms)

        writer.t("startDate")
        nullableStringAdapter.toJson(writer, draleLio.startDate)

        writer.t("endDate")
        nullableStringAdapter.toJson(writer, draleLio.endDate)

        writer.t("criteria")
        nullableStringAdapter.toJson(writer, draleLio.criteria)

        writer.t("maxWinner")
        nullableIntAdapter.toJson(writer, draleLio.maxWinner)

        writer.t("frequency")
        nullableStringAdapter.toJson(writer, draleLio.frequency)

        writer.t("image")
        nullableStringAdapter.toJson(writer, draleLio.image)

        writer.t("hasParticipated")
        nullableBooleanAdapter.toJson(writer, draleLio.hasParticipated)

        writer.t("entries")
        nullableIntAdapter.toJson(writer, draleLio.entries)

        writer.t("stores")
        nullableStoresAdapter.toJson(writer, draleLio.stores)

        writer.q()
    }

}
