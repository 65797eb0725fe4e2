/*
 * Reads and writes the paged winners response as JSON with Moshi. fromJson walks the object key by
 * key, hands each known key to the Int or list adapter, and clears that key's bit in a mask that
 * starts with every bit set. After the object closes, the mask decides between the plain
 * constructor and a defaults constructor found by reflection and cached in constructorRef. toJson
 * writes the same five keys back in a fixed order through the same two adapters.
 */
package com.alvozo.base.model.response

import com.google.firebase.messaging.x_2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DralelioWinnersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DralelioWinnersResponse>() {
    /**
     * Each name's index is its branch number in fromJson and its bit in mask, so reordering one
     * without the others mixes up fields. The list key is matched as "Dralelio" with a capital
     * S, and toJson writes it back the same way.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("totalPage", "currentPage", "totalRecords", "recordsPerPage", "Dralelio")

    /**
     * Shared by all four paging counters, so a JSON null for any of them leaves that counter null
     * instead of failing the parse.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "totalPage")
    /**
     * Both the list and the items inside it may be null, and each element is read through the
     * adapter Moshi returns for the Dralelio class.
     */
    private val nullableListOfNullableDralelioAdapter: JsonAdapter<List<DralelioWinnersResponse.Dralelio?>?> =
        moshi.adapter(x_2.d1(List::class.java, DralelioWinnersResponse.Dralelio::class.java), emptySet(), "dralelio")

    override fun toString(): String = "GeneratedJsonAdapter(${"DralelioWinnersResponse"})"

    override fun fromJson(reader: JsonReader): DralelioWinnersResponse {
        // All 32 bits start set, meaning every property is still unread; only the low five bits
        // are ever cleared.
        var mask: Int = -1
        reader.beginObject()
        var totalPage: Int? = null
        var currentPage: Int? = null
        var totalRecords: Int? = null
        var recordsPerPage: Int? = null
        var dralelio: List<DralelioWinnersResponse.Dralelio?>? = null
        while (reader.hasNext()) {
        when (reader.selectName(options)) {
        -1 -> {
        // Keys outside options are dropped along with their whole value, nested objects included.
        reader.skipName()
        reader.skipValue()
        }

        0 -> {
        totalPage = nullableIntAdapter.fromJson(reader)
        // A key that is present but JSON null still clears its bit, so the property becomes null
        // rather than its constructor default; a repeated key overwrites the earlier value.
        mask = mask and 0x00000001.inv()
        }

        1 -> {
        currentPage = nullableIntAdapter.fromJson(reader)
        mask = mask and 0x00000002.inv()
        }

        2 -> {
        totalRecords = nullableIntAdapter.fromJson(reader)
        mask = mask and 0x00000004.inv()
        }

        3 -> {
        recordsPerPage = nullableIntAdapter.fromJson(reader)
        mask = mask and 0x00000008.inv()
        }

        4 -> {
        dralelio = nullableListOfNullableDralelioAdapter.fromJson(reader)
        mask = mask and 0x00000010.inv()
        }
        }
        }
        reader.endObject()
        // Every property was present: use the primary constructor, otherwise let the defaults constructor fill the gaps
        return if (mask == 0xffffffe0.toInt()) {
        DralelioWinnersResponse(
        totalPage = totalPage,
        currentPage = currentPage,
        totalRecords = totalRecords,
        recordsPerPage = recordsPerPage,
        dralelio = dralelio,
        )
        } else {
        // Example: if only totalPage and Dralelio are present, the mask is -1 & ~1 & ~0x10 =
        // 0xffffffee, so bits 1 to 3 stay set and the defaults constructor uses the declared
        // defaults for currentPage, totalRecords and recordsPerPage, ignoring the null locals
        // passed for them.
        val localConstructor: Constructor<DralelioWinnersResponse> = this.constructorRef ?:
        DralelioWinnersResponse::class.java.getDeclaredConstructor(
        Int::class.javaObjectType,
        Int::class.javaObjectType,
        Int::class.javaObjectType,
        Int::class.javaObjectType,
        List::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        val localResult = localConstructor.newInstance(
        totalPage,
        currentPage,
        totalRecords,
        recordsPerPage,
        dralelio,
        mask,
        null
        )
        localResult
        }
    }

    override fun toJson(writer: JsonWriter, value: DralelioWinnersResponse?) {
        if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every key is handed to the writer even when its value is null; whether a null pair
        // appears in the output depends on the writer's serializeNulls setting.
        writer.name("totalPage")
        nullableIntAdapter.toJson(writer, value.totalPage)
        writer.name("currentPage")
        nullableIntAdapter.toJson(writer, value.currentPage)
        writer.name("totalRecords")
        nullableIntAdapter.toJson(writer, value.totalRecords)
        writer.name("recordsPerPage")
        nullableIntAdapter.toJson(writer, value.recordsPerPage)
        writer.name("Dralelio")
        nullableListOfNullableDralelioAdapter.toJson(writer, value.dralelio)
        writer.endObject()
    }

    /**
     * Filled on the first incomplete object and reused after that; concurrent first calls may each
     * look it up, and the last write simply replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<DralelioWinnersResponse>? = null

    }
