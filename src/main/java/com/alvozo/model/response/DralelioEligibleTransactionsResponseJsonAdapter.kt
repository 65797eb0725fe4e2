/*
 * Reads and writes DralelioEligibleTransactionsResponse as JSON with Moshi. fromJson walks the
 * object key by key and matches each name against a fixed options list. It hands each value to a
 * shared Int adapter or a list-of-Order adapter, while a bitmask records which of the five keys
 * appeared. If every key appeared, it calls the data-class constructor directly; otherwise it
 * finds a defaults-taking constructor by reflection, caches it in constructorRef and calls it with
 * the mask. toJson writes all five keys in a fixed order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DralelioEligibleTransactionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DralelioEligibleTransactionsResponse>() {
    /**
     * Indices 0 to 4 here are the branches of the when in fromJson, so reordering this list
     * requires reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentPage", "recordsPerPage", "totalPage", "totalRecords", "Order")

    /**
     * A single nullable Int adapter serves all four paging fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "currentPage")

    private val nullableListOfNullableOrderAdapter: JsonAdapter<List<DralelioEligibleTransactionsResponse.Order?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, DralelioEligibleTransactionsResponse.Order::class.java), emptySet<Annotation>(), "order")

    override fun toString(): String = buildString(60) { append("GeneratedJsonAdapter(DralelioEligibleTransactionsResponse)") }

    override fun fromJson(reader: JsonReader): DralelioEligibleTransactionsResponse? {
        var currentPage: Int? = null
        var recordsPerPage: Int? = null
        var totalPage: Int? = null
        var totalRecords: Int? = null
        var order: List<DralelioEligibleTransactionsResponse.Order?>? = null
        // Each cleared bit marks a property that was present in the JSON
        var `_mask0`: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, and that key is skipped along with
            // its value; a key repeated in the input overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    currentPage = nullableIntAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and 1.inv()
                }
                1 -> {
                    recordsPerPage = nullableIntAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and 2.inv()
                }
                2 -> {
                    totalPage = nullableIntAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and 4.inv()
                }
                3 -> {
                    totalRecords = nullableIntAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and 8.inv()
                }
                4 -> {
                    order = nullableListOfNullableOrderAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the five low bits (1, 2, 4, 8, 16) all cleared, meaning every key was
        // present; any absent key leaves its bit set and falls to the else branch.
        if (`_mask0` == -32) {
            @Suppress("UNCHECKED_CAST")
            return DralelioEligibleTransactionsResponse(
                currentPage = currentPage,
                recordsPerPage = recordsPerPage,
                totalPage = totalPage,
                totalRecords = totalRecords,
                order = order as List<DralelioEligibleTransactionsResponse.Order>?
            )
        } else {
            // Bits still set in the mask tell this constructor which arguments to replace with
            // their defaults. For example, only currentPage present gives a mask of -2, so the
            // other four properties take their null defaults. The constructor is looked up once
            // and then reused.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<DralelioEligibleTransactionsResponse> = this.constructorRef ?: DralelioEligibleTransactionsResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                currentPage, recordsPerPage, totalPage, totalRecords, order, `_mask0`, null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DralelioEligibleTransactionsResponse?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currentPage")
        nullableIntAdapter.toJson(writer, value_.currentPage)
        writer.name("recordsPerPage")
        nullableIntAdapter.toJson(writer, value_.recordsPerPage)
        writer.name("totalPage")
        nullableIntAdapter.toJson(writer, value_.totalPage)
        writer.name("totalRecords")
        nullableIntAdapter.toJson(writer, value_.totalRecords)
        // Written under the capitalised Order key so the output reads back through the same
        // options list.
        writer.name("Order")
        nullableListOfNullableOrderAdapter.toJson(writer, value_.order)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<DralelioEligibleTransactionsResponse>? = null
}
