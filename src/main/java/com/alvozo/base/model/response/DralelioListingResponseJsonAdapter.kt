/*
 * Maps DralelioListingResponse to and from a five-key JSON object: four nullable Int paging fields
 * and a list of Dralelio read through a list adapter that Moshi builds. fromJson records the keys
 * it sees in a bit mask. It builds the response directly when all five were seen, or through a
 * reflected constructor kept in a volatile field when any is missing. toJson writes all five keys
 * back in option order under the same names.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes one page of the dralelio listing. Unknown keys are skipped, and absent keys
 * take the constructor defaults.
 */
class DralelioListingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DralelioListingResponse>() {
    /**
     * The JSON key "Dralelio" is capitalised, while the property is dralelio. Cases in
     * fromJson follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalPage",
        "currentPage",
        "totalRecords",
        "recordsPerPage",
        "Dralelio")


    /**
     * One boxed-Integer adapter serves all four paging fields, so each can hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "totalPage")


    /**
     * Both the list and its elements may be null. Each element is read through whatever adapter
     * moshi supplies for Dralelio.
     */
    private val nullableListOfNullableDralelioAdapter: JsonAdapter<List<DralelioListingResponse.Dralelio?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            DralelioListingResponse.Dralelio::class.java), emptySet(), "dralelio")


    /**
     * A key whose value is JSON null counts as present and sets null, while an absent key takes
     * the default. If a key is repeated, the last value wins.
     */
    override fun fromJson(reader: JsonReader): DralelioListingResponse? {
        var totalPage: Int? = null
        var currentPage: Int? = null
        var totalRecords: Int? = null
        var recordsPerPage: Int? = null
        var dralelio: List<DralelioListingResponse.Dralelio?>? = null

        // Bit n is cleared when option n is read. Example: only totalPage and Dralelio present
        // gives -1 and ~0x1 and ~0x10 = 0xFFFFFFEE, so currentPage, totalRecords and
        // recordsPerPage get defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name and the whole value of an unknown key are skipped, which keeps the
                    // reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    totalPage = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x00000001.inv())
                }

                1 -> {
                    currentPage = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x00000002.inv())
                }

                2 -> {
                    totalRecords = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x00000004.inv())
                }

                3 -> {
                    recordsPerPage = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x00000008.inv())
                }

                4 -> {
                    dralelio = nullableListOfNullableDralelioAdapter.fromJson(reader)
                    mask = mask and (0x00000010.inv())
                }
            }
        }
        reader.endObject()
        // All fields present: use the primary constructor; otherwise the synthetic one fills in defaults
        return if (mask == 0xFFFFFFE0.toInt()) {
            // 0xFFFFFFE0 is -1 with its low five bits cleared, so this runs only when all five
            // keys were read.
            DralelioListingResponse(
                totalPage,
                currentPage,
                totalRecords,
                recordsPerPage,
                dralelio
            )
        } else {
            // The list parameter is declared as raw List because generic type arguments are erased
            // at runtime. The four Ints are boxed and the mask is a primitive int, followed by the
            // marker class. The constructor is cached in constructorRef after the first lookup.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DralelioListingResponse> =
                this.constructorRef ?: DralelioListingResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which parameters to replace with defaults; with
            // 0xFFFFFFEE only totalPage and dralelio keep the values read. The trailing null is
            // the marker argument.
            localConstructor.newInstance(
                totalPage,
                currentPage,
                totalRecords,
                recordsPerPage,
                dralelio,
                mask,
                null
            )
        }
    }

    /**
     * Volatile, so a constructor cached by one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<DralelioListingResponse>? = null

    /**
     * A null response throws before any output is written. Each paging field and the list are
     * written in option order, and null values follow the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, response: DralelioListingResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalPage")
        nullableIntAdapter.toJson(writer, response.totalPage)
        writer.name("currentPage")
        nullableIntAdapter.toJson(writer, response.currentPage)
        writer.name("totalRecords")
        nullableIntAdapter.toJson(writer, response.totalRecords)
        writer.name("recordsPerPage")
        nullableIntAdapter.toJson(writer, response.recordsPerPage)
        writer.name("Dralelio")
        nullableListOfNullableDralelioAdapter.toJson(writer, response.dralelio)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(DralelioListingResponse)") }
}
