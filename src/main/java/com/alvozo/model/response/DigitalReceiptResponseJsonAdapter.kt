/*
 * Converts DigitalReceiptResponse to and from JSON with Moshi, passing the four Int counters and
 * the Order list to adapters taken from the supplied Moshi instance. fromJson matches each key
 * against a fixed options table and clears one bit of a mask for each of the five properties it
 * sees. If all five appear, it calls the plain constructor. Otherwise it calls the Kotlin defaults
 * constructor through reflection, so unseen properties take their declared defaults. toJson always
 * writes all five keys in the same order, and the reflected constructor is cached in a field that
 * later calls share.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class DigitalReceiptResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DigitalReceiptResponse>() {
    /**
     * selectName returns an index into this list, so the branches 0 to 4 in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentPage", "recordsPerPage",
        "totalPage", "totalRecords", "Order")

    /**
     * All four counters share one adapter for the boxed Integer type, so a counter can come back
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "currentPage")

    private val nullableListOfNullableOrderAdapter: JsonAdapter<List<DigitalReceiptResponse.Order>?>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
        DigitalReceiptResponse.Order::class.java), emptySet(), "order")

    @Volatile
    private var constructorRef: Constructor<DigitalReceiptResponse>? = null

    override fun toJson(writer: JsonWriter, value: DigitalReceiptResponse?) {
        // This adapter never writes a null object itself; nullSafe() handles null values around
        // it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("currentPage")
        nullableIntAdapter.toJson(writer, value.currentPage)

        writer.name("recordsPerPage")
        nullableIntAdapter.toJson(writer, value.recordsPerPage)

        writer.name("totalPage")
        nullableIntAdapter.toJson(writer, value.totalPage)

        writer.name("totalRecords")
        nullableIntAdapter.toJson(writer, value.totalRecords)

        // Written with the same capitalised key that fromJson reads, so a written value reads back
        // as the same response.
        writer.name("Order")
        nullableListOfNullableOrderAdapter.toJson(writer, value.order)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DigitalReceiptResponse {
        var currentPage: Int? = null
        var recordsPerPage: Int? = null
        var totalPage: Int? = null
        var totalRecords: Int? = null
        var order: List<DigitalReceiptResponse.Order>? = null

        // All 32 bits start set; keys 0 to 4 clear bits 1, 2, 4, 8 and 16 in turn.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    currentPage = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    recordsPerPage = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    totalPage = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    totalRecords = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    order = nullableListOfNullableOrderAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()

        // 0xffffffe0 has only the low five bits clear, which happens only when all five keys were
        // present. If totalPage is missing, bit 4 stays set, mask0 is 0xffffffe4, and the else
        // branch runs.
        if (mask0 == 0xffffffe0.toInt()) {
            return DigitalReceiptResponse(
                currentPage,
                recordsPerPage,
                totalPage,
                totalRecords,
                order
            )
        } else {
            // Looks up the constructor that takes the five values, an int mask and a
            // DefaultConstructorMarker; each set bit in the mask makes Kotlin use that parameter's
            // default.
            val localConstructor = constructorRef ?: DigitalReceiptResponse::class.java.getDeclaredConstructor(
                    Integer::class.java,
                    Integer::class.java,
                    Integer::class.java,
                    Integer::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
                .also { constructorRef = it }
            // The marker argument is passed as null; only the mask decides which defaults apply.
            return localConstructor.newInstance(currentPage, recordsPerPage, totalPage,
                totalRecords, order, mask0, null)
        }
    }

    override fun toString(): String {
        // The capacity 44 matches the length of the label exactly.
        return buildString(44) { append("GeneratedJsonAdapter(DigitalReceiptResponse)") }
    }
}
