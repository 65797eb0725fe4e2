/*
 * Converts the nested Order of DralelioEligibleTransactionsResponse to and from a JSON object with
 * fourteen keys, passing each value to a nullable String, Int or Double adapter that Moshi
 * supplies when the adapter is built. fromJson reads the object once. It stores each recognised
 * value in a local and clears one bit of a mask for each key it sees. It then uses the plain Order
 * constructor when every key appeared, or a reflected constructor that applies defaults when some
 * key was missing. That constructor is looked up on first need and kept in a volatile field for
 * later calls. toJson writes the same fourteen keys in the same order, so the snake_case
 * transaction_time key round-trips.
 */
package com.alvozo.base.model.response

import com.alvozo.base.model.response.DralelioEligibleTransactionsResponse.Order
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DralelioEligibleTransactionsResponse_OrderJsonAdapter(moshi: Moshi) : JsonAdapter<Order>() {
    /**
     * The position of each key in this list is the index selectName returns, and the when cases
     * and mask bits in fromJson are numbered to match. Inserting or reordering a key means
     * renumbering both. transaction_time is the only key whose spelling differs from its property,
     * transactionTime.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "storeId",
        "customerId",
        "assetId",
        "amount",
        "savings",
        "tax",
        "entries",
        "transactionNumber",
        "transaction_time",
        "currencyCode",
        "storeName",
        "storeNumber",
        "assetUrl")


    /**
     * One adapter serves all seven String properties. The field name passed is only that of the
     * first property using it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")


    /**
     * The boxed Integer type lets the value be null, matching the Int? properties storeId,
     * customerId, assetId and entries, which all share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "storeId")


    /**
     * Shared by amount, savings and tax; boxed so each can hold null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "amount")


    /**
     * A key given as JSON null still counts as present, so its property gets null rather than its
     * default, while an absent key gets the default. A repeated key overwrites the earlier value,
     * and its bit is already clear.
     */
    override fun fromJson(reader: JsonReader): Order? {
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

        // Starts with every bit set, and case n clears bit n. Example: an object with only id and
        // amount gives -1 and ~0x1 and ~0x10 = 0xFFFFFFEE.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key has its name and its whole value skipped, nested objects or
                    // arrays included, so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000001.inv())
                }

                1 -> {
                    storeId = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x00000002.inv())
                }

                2 -> {
                    customerId = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x00000004.inv())
                }

                3 -> {
                    assetId = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x00000008.inv())
                }

                4 -> {
                    amount = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (0x00000010.inv())
                }

                5 -> {
                    savings = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (0x00000020.inv())
                }

                6 -> {
                    tax = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (0x00000040.inv())
                }

                7 -> {
                    entries = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x00000080.inv())
                }

                8 -> {
                    transactionNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000100.inv())
                }

                9 -> {
                    transactionTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000200.inv())
                }

                10 -> {
                    currencyCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000400.inv())
                }

                11 -> {
                    storeName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000800.inv())
                }

                12 -> {
                    storeNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00001000.inv())
                }

                13 -> {
                    assetUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00002000.inv())
                }
            }
        }
        reader.endObject()
        // All fields present: use the primary constructor; otherwise the synthetic one fills in defaults
        return if (mask == 0xFFFFC000.toInt()) {
            // 0xFFFFC000 is -1 with its low fourteen bits cleared, one per key, so this branch
            // runs only when every key was read; the 0xFFFFFFEE example goes to the else branch.
            Order(
                id,
                storeId,
                customerId,
                assetId,
                amount,
                savings,
                tax,
                entries,
                transactionNumber,
                transactionTime,
                currencyCode,
                storeName,
                storeNumber,
                assetUrl
            )
        } else {
            // The parameter types are Order's fourteen properties in declared order, all boxed,
            // then the primitive int mask and the marker class. The result is stored in
            // constructorRef so the reflective lookup normally happens once, although two threads
            // arriving together may each perform it.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Order> = this.constructorRef ?:
            Order::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A set bit n in the mask makes the constructor use the default for parameter n and
            // ignore the null passed for it. With 0xFFFFFFEE only id and amount keep the values
            // read. The final null fills the marker parameter.
            localConstructor.newInstance(
                id,
                storeId,
                customerId,
                assetId,
                amount,
                savings,
                tax,
                entries,
                transactionNumber,
                transactionTime,
                currencyCode,
                storeName,
                storeNumber,
                assetUrl,
                mask,
                null
            )
        }
    }

    /**
     * Volatile, so a constructor stored by one thread is seen by other threads calling fromJson.
     */
    @Volatile
    private var constructorRef: Constructor<Order>? = null

    /**
     * Every property is written through its nullable adapter; whether null values appear in the
     * output depends on the writer's serializeNulls setting. A null Order itself is rejected
     * before anything is written.
     */
    override fun toJson(writer: JsonWriter, value_: Order?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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

    override fun toString(): String = buildString(66) { append("GeneratedJsonAdapter(DralelioEligibleTransactionsResponse.Order)") }
}
