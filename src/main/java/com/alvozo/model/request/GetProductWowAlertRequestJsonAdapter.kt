/*
 * Reads and writes GetProductWowAlertRequest as a JSON object of five optional fields, using one
 * boxed Int adapter and one String adapter. fromJson records in a bit mask which of the five keys
 * appeared and ignores any other keys. It builds the object directly when all five came in, and
 * otherwise through a cached reflective constructor that applies the declared null defaults.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetProductWowAlertRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetProductWowAlertRequest>() {
    /**
     * This order sets the selectName indices 0 to 4, and therefore the mask bits 1 to 16 that the
     * branches below clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("storeId", "productType", "order",
            "orderKey", "offset")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "storeId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "productType")

    /**
     * Stays null until some input lacks a key, then holds the reflected constructor for reuse.
     */
    @Volatile
    private var constructorRef: Constructor<GetProductWowAlertRequest>? = null

    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(GetProductWowAlertRequest)") }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): GetProductWowAlertRequest {
        var storeId: Int? = null
        var productType: String? = null
        var order: String? = null
        var orderKey: String? = null
        var offset: Int? = null
        // -1 sets every bit, and reading a key clears its bit even when the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    storeId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    productType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    order = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    orderKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means all five low bits were cleared, so every key was present, possibly with
        // a null value.
        if (mask0 == 0xffffffe0.toInt()) {
            return GetProductWowAlertRequest(
                    storeId,
                    productType,
                    order,
                    orderKey,
                    offset
                )
        } else {
            // For example, an empty object {} leaves the mask at -1, so all five parameters take
            // their default null. The types listed are a boxed Integer, three Strings and another
            // boxed Integer, then the primitive int mask and the marker.
            val constructorRef = constructorRef ?:
                    (GetProductWowAlertRequest::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                            String::class.java, String::class.java, String::class.java,
                            Int::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also<Constructor<GetProductWowAlertRequest>> { this.constructorRef = it })
            return constructorRef.newInstance(
                    storeId,
                    productType,
                    order,
                    orderKey,
                    offset,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GetProductWowAlertRequest?) {
        if (value == null) {
            throw NullPointerException((("value_ was null! Wrap in .nullSafe() to write nullable values." +
                    ""))
            )
        }
        // Writes the five names in a fixed order; nulls follow the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("storeId")
        nullableIntAdapter.toJson(writer, value.storeId)
        writer.name("productType")
        nullableStringAdapter.toJson(writer, value.productType)
        writer.name("order")
        nullableStringAdapter.toJson(writer, value.order)
        writer.name("orderKey")
        nullableStringAdapter.toJson(writer, value.orderKey)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value.offset)
        writer.endObject()
    }
}
