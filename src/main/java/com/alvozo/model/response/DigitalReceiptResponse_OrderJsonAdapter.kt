/*
 * Converts the Order nested in DigitalReceiptResponse between JSON objects and instances using
 * Moshi. fromJson reads each known key through one of three shared nullable adapters, for strings,
 * boxed ints and boxed doubles, and records in a bit mask which of the fourteen fields appeared.
 * toJson writes every field back under the same key names. When any key is absent, construction
 * goes through the Kotlin default-arguments constructor, which is found by reflection and then
 * kept in constructorRef for later calls.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DigitalReceiptResponse_OrderJsonAdapter(moshi: Moshi) : JsonAdapter<DigitalReceiptResponse.Order>() {
    /**
     * The position of each key here is the index that selectName returns, and fromJson's when
     * branches and mask bits depend on it. Adding, removing or reordering a key means changing
     * every branch and the full mask constant together; transaction_time is the JSON name for
     * transactionTime.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "storeId", "customerId",
        "assetId", "amount", "savings", "tax", "entries", "transactionNumber", "transaction_time",
        "currencyCode", "storeName", "storeNumber", "assetUrl")

    /**
     * One string adapter is shared by all eight string fields; the trailing name is used by Moshi
     * only in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * The boxed Int type keeps JSON null readable as null; storeId, customerId, assetId and
     * entries all share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "storeId")

    /**
     * Shared by amount, savings and tax.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "amount")

    /**
     * The reflective lookup is cached after its first use, and Volatile lets other threads see the
     * stored reference. If two threads race, both look the constructor up and either result is
     * stored.
     */
    @Volatile
    private var constructorRef: Constructor<DigitalReceiptResponse.Order>? = null

    override fun fromJson(reader: JsonReader): DigitalReceiptResponse.Order {
        reader.beginObject()
        var id: String? = null
        var storeId: Int? = null
        var customerId: Int? = null
        var assetId: Int? = null
        var amount: Double? = null
        var savings: Double? = null
        var tax: Double? = null
        var entries: Int? = null
        var transactionNumber: String? = null
        var transactionTime: String? = null
        var currencyCode: String? = null
        var storeName: String? = null
        var storeNumber: String? = null
        var assetUrl: String? = null
        // Starts with every bit set, and field n clears bit 1 shl n when read, so a bit still set
        // at the end marks a key absent from the JSON. An explicit JSON null still clears its bit,
        // so null is passed rather than any default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 without consuming the name, so the name is skipped
                    // first, then the whole value, nested objects included; unknown keys are thus
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value, and clearing an already clear
                    // bit changes nothing.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    storeId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    customerId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    assetId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    amount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    savings = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    tax = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    entries = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    transactionNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    transactionTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    currencyCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    storeName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    storeNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    assetUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
            }
        }
        reader.endObject()
        // The fourteen fields use bits 0 through 13, so -1 with all of them cleared is 0xffffc000,
        // which means every key was present.
        if (mask0 == 0xffffc000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return DigitalReceiptResponse.Order(id, storeId, customerId, assetId, amount, savings, tax, entries,
                        transactionNumber, transactionTime, currencyCode, storeName, storeNumber,
                        assetUrl)
        } else {
            // Some values are missing: use the synthetic defaults constructor with the mask
            val localConstructor: Constructor<DigitalReceiptResponse.Order> = this.constructorRef
                ?: DigitalReceiptResponse.Order::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                    Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Mask bits still set tell this constructor which parameters take their declared
            // defaults; the trailing null fills the marker parameter.
            return localConstructor.newInstance(id, storeId, customerId, assetId, amount, savings, tax, entries,
                transactionNumber, transactionTime, currencyCode, storeName, storeNumber, assetUrl,
                mask0, null)
        }
    }

    /**
     * A null Order throws instead of writing JSON null; nullSafe() wraps the adapter to allow it.
     */
    override fun toJson(writer: JsonWriter, `value_`: DigitalReceiptResponse.Order?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order whatever order they were read in; null properties
        // are still passed on, and Moshi drops those pairs unless serializeNulls is on.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("storeId")
        nullableIntAdapter.toJson(writer, value_.storeId)
        writer.name("customerId")
        nullableIntAdapter.toJson(writer, value_.customerId)
        writer.name("assetId")
        nullableIntAdapter.toJson(writer, value_.assetId)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("savings")
        nullableDoubleAdapter.toJson(writer, value_.savings)
        writer.name("tax")
        nullableDoubleAdapter.toJson(writer, value_.tax)
        writer.name("entries")
        nullableIntAdapter.toJson(writer, value_.entries)
        writer.name("transactionNumber")
        nullableStringAdapter.toJson(writer, value_.transactionNumber)
        writer.name("transaction_time")
        nullableStringAdapter.toJson(writer, value_.transactionTime)
        writer.name("currencyCode")
        nullableStringAdapter.toJson(writer, value_.currencyCode)
        writer.name("storeName")
        nullableStringAdapter.toJson(writer, value_.storeName)
        writer.name("storeNumber")
        nullableStringAdapter.toJson(writer, value_.storeNumber)
        writer.name("assetUrl")
        nullableStringAdapter.toJson(writer, value_.assetUrl)
        writer.endObject()
    }

    /**
     * 50 is only the starting capacity of the builder.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("DigitalReceiptResponse.Order").append(')')
    }
}
