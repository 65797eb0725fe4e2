/*
 * Converts JSON objects to and from DigitalReceiptResponse.Order with Moshi, reading fourteen keys
 * into nullable locals and writing the same fourteen back. fromJson matches each key against the
 * options table and reads its value through one of three shared nullable adapters. It also clears
 * that key's bit in a mask, and skips unknown keys. When every key was seen it calls the primary
 * constructor; otherwise Kotlin's synthetic defaults constructor, found by reflection once and
 * cached in constructorRef, fills absent keys with the class defaults.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Json adapter for [DigitalReceiptResponse.Order]
 */
class DigitalReceiptResponse_OrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DigitalReceiptResponse.Order>() {

    /**
     * Order matters: selectName returns an index into this list, and fromJson's when branches and
     * mask bits are keyed on that index. So index 9 maps the JSON key transaction_time onto
     * transactionTime. Reordering or inserting a name without renumbering the branches and bits
     * would put values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "storeId", "customerId", "assetId",
        "amount", "savings", "tax", "entries", "transactionNumber",
        "transaction_time",
        "currencyCode",
        "storeName", "storeNumber", "assetUrl"
    )

    /**
     * A single String adapter serves all seven string properties in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    /**
     * The boxed Integer type lets a JSON null come back as null; shared by storeId, customerId,
     * assetId and entries.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "storeId"
    )

    /**
     * Shared by amount, savings and tax; the boxed Double type keeps them nullable.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "amount"
    )

    @Volatile
    private var constructorRef: Constructor<DigitalReceiptResponse.Order>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DigitalReceiptResponse.Order)"

    /**
     * The reader must be positioned at an object, or beginObject throws; a local changes only when
     * its key appears.
     */
    override fun fromJson(reader: JsonReader): DigitalReceiptResponse.Order {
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

        // All bits start set, and bit n is cleared when options key n is read, whatever its value.
        // Example: a body with only id and amount leaves -1 and ~0x01 and ~0x10, which is ~0x11.
        // That is not ~0x3fff, so the defaults constructor runs and the other twelve properties
        // take their defaults. An explicit JSON null still clears its bit, so null is passed
        // instead of the default.
        var mask: Int = -1

        return reader.run {
            beginObject()
            while (hasNext()) {
                // A repeated key is read again and overwrites the earlier value; its bit is
                // already clear.
                when (selectName(options)) {
                    0 -> {
                        id = nullableStringAdapter.fromJson(this)
                        mask = mask and 0x01.inv()
                    }
                    1 -> {
                        storeId = nullableIntAdapter.fromJson(reader)
                        mask = mask and 0x02.inv()
                    }
                    2 -> {
                        customerId = nullableIntAdapter.fromJson(reader)
                        mask = mask and 0x04.inv()
                    }
                    3 -> {
                        assetId = nullableIntAdapter.fromJson(reader)
                        mask = mask and 0x08.inv()
                    }
                    4 -> {
                        amount = nullableDoubleAdapter.fromJson(reader)
                        mask = mask and 0x10.inv()
                    }
                    5 -> {
                        savings = nullableDoubleAdapter.fromJson(reader)
                        mask = mask and 0x20.inv()
                    }
                    6 -> {
                        tax = nullableDoubleAdapter.fromJson(reader)
                        mask = mask and 0x40.inv()
                    }
                    7 -> {
                        entries = nullableIntAdapter.fromJson(reader)
                        mask = mask and 0x80.inv()
                    }
                    8 -> {
                        transactionNumber = nullableStringAdapter.fromJson(reader)
                        mask = mask and 0x100.inv()
                    }
                    9 -> {
                        transactionTime = nullableStringAdapter.fromJson(reader)
                        mask = mask and 0x200.inv()
                    }
                    10 -> {
                        currencyCode = nullableStringAdapter.fromJson(reader)
                        mask = mask and 0x400.inv()
                    }
                    11 -> {
                        storeName = nullableStringAdapter.fromJson(reader)
                        mask = mask and 0x800.inv()
                    }
                    12 -> {
                        storeNumber = nullableStringAdapter.fromJson(reader)
                        mask = mask and 0x1000.inv()
                    }
                    13 -> {
                        assetUrl = nullableStringAdapter.fromJson(reader)
                        mask = mask and 0x2000.inv()
                    }

                    -1 -> {
                        // selectName gave -1 for a key not in options, so the name and its whole
                        // value, nested structures included, are discarded.
                        skipName()
                        skipValue()
                    }
                }
            }
            // Consumes the closing brace, leaving the reader just past this object.
            endObject()
            // All fields read: call the constructor directly, otherwise use the synthetic defaults constructor
            if (mask == 0x3fff.inv()) {
                // Reflection-free path, reached only when all fourteen bits 0x0001 through 0x2000
                // were cleared.
                DigitalReceiptResponse.Order(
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
                // The fourteen property types followed by an Int mask and the marker type match
                // Kotlin's synthetic constructor for a class with default arguments. If Order has
                // no constructor of that shape, getDeclaredConstructor throws
                // NoSuchMethodException.
                val localConstructor: Constructor<DigitalReceiptResponse.Order> = constructorRef
                    ?: DigitalReceiptResponse.Order::class.java.getDeclaredConstructor(
                        String::class.java,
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
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
                // Parameters whose bit is still set are replaced by their defaults, and the
                // trailing null fills the marker slot.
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
    }

    /**
     * Writes all fourteen names in a fixed order, with transactionTime under transaction_time to
     * match options. Null properties are handed to the writer as JSON null, and the writer's
     * serializeNulls setting decides whether those pairs appear.
     */
    override fun toJson(writer: JsonWriter, order: DigitalReceiptResponse.Order?) {
        // Rejects a null Order instead of emitting a JSON null.
        order ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.run {
            beginObject()
            name("id")
            nullableStringAdapter.toJson(this, order.id)
            name("storeId")
            nullableIntAdapter.toJson(this, order.storeId)
            name("customerId")
            nullableIntAdapter.toJson(this, order.customerId)
            name("assetId")
            nullableIntAdapter.toJson(this, order.assetId)
            name("amount")
            nullableDoubleAdapter.toJson(this, order.amount)
            name("savings")
            nullableDoubleAdapter.toJson(this, order.savings)
            name("tax")
            nullableDoubleAdapter.toJson(this, order.tax)
            name("entries")
            nullableIntAdapter.toJson(this, order.entries)
            name("transactionNumber")
            nullableStringAdapter.toJson(this, order.transactionNumber)
            name("transaction_time")
            nullableStringAdapter.toJson(this, order.transactionTime)
            name("currencyCode")
            nullableStringAdapter.toJson(this, order.currencyCode)
            name("storeName")
            nullableStringAdapter.toJson(this, order.storeName)
            name("storeNumber")
            nullableStringAdapter.toJson(this, order.storeNumber)
            name("assetUrl")
            nullableStringAdapter.toJson(this, order.assetUrl)
            endObject()
        }
    }
}
