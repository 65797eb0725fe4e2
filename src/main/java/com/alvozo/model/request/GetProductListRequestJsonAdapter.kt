/*
 * Converts JSON objects to GetProductListRequest and back, using three shared value adapters for
 * the Int, String and Boolean fields. fromJson clears one mask bit for each key it recognises and
 * skips unknown keys. When all eight keys were seen it calls the primary constructor; otherwise it
 * calls a cached reflective constructor that fills in the data class defaults for the rest. toJson
 * writes all eight properties in declaration order.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetProductListRequestJsonAdapter(moshi: Moshi) : JsonAdapter<GetProductListRequest>() {
    /**
     * The indices 0 to 7 returned by selectName follow this order, and branch i clears bit 1 shl
     * i, which matches the parameter's position in the constructor.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("storeId", "productType", "order",
            "orderKey", "allDepartment", "department", "departmentSubClass", "offset")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null can be held; storeId and
     * offset share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "storeId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "productType")

    /**
     * Boxed for the same reason; only allDepartment uses it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "allDepartment")

    @Volatile
    private var constructorRef: Constructor<GetProductListRequest>? = null

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(GetProductListRequest)") }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): GetProductListRequest {
        var storeId: Int? = null
        var productType: String? = null
        var order: String? = null
        var orderKey: String? = null
        var allDepartment: Boolean? = null
        var department: String? = null
        var departmentSubClass: String? = null
        var offset: Int? = null
        // Every bit starts set, and the eight low bits, 1 through 128, are cleared as their keys
        // are read.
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
                    // A JSON null here yields allDepartment = null rather than false, because the
                    // bit is cleared either way; only an absent key lets the default false apply.
                    allDepartment = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    department = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    departmentSubClass = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 has exactly the eight low bits cleared, which means every key was present.
        if (mask0 == 0xffffff00.toInt()) {
            return GetProductListRequest(
                    storeId,
                    productType,
                    order,
                    orderKey,
                    allDepartment,
                    department,
                    departmentSubClass,
                    offset
                )
        } else {
            // For example, {"storeId":5,"offset":20} leaves the mask at 0xffffff7e. Bits 2 through
            // 64 are still set, so productType, order, orderKey, department and departmentSubClass
            // get null and allDepartment gets false from the declared defaults. The parameter list
            // mirrors the properties' boxed types, followed by a primitive Int for the mask and
            // then the marker type.
            val constructorRef = constructorRef ?:
                    (GetProductListRequest::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                            String::class.java, String::class.java, String::class.java,
                            Boolean::class.javaObjectType, String::class.java, String::class.java,
                            Int::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also<Constructor<GetProductListRequest>> { this.constructorRef = it })
            // mask0 tells the constructor which arguments to replace with defaults, and the final
            // null fills the marker slot.
            return constructorRef.newInstance(
                    storeId,
                    productType,
                    order,
                    orderKey,
                    allDepartment,
                    department,
                    departmentSubClass,
                    offset,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GetProductListRequest?) {
        if (value == null) {
            throw NullPointerException((("value_ was null! Wrap in .nullSafe() to write nullable values." +
                    ""))
            )
        }
        // Names are written in declaration order whatever the input key order was; null properties
        // are emitted or dropped according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("storeId")
        nullableIntAdapter.toJson(writer, value.storeId)
        writer.name("productType")
        nullableStringAdapter.toJson(writer, value.productType)
        writer.name("order")
        nullableStringAdapter.toJson(writer, value.order)
        writer.name("orderKey")
        nullableStringAdapter.toJson(writer, value.orderKey)
        writer.name("allDepartment")
        nullableBooleanAdapter.toJson(writer, value.allDepartment)
        writer.name("department")
        nullableStringAdapter.toJson(writer, value.department)
        writer.name("departmentSubClass")
        nullableStringAdapter.toJson(writer, value.departmentSubClass)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value.offset)
        writer.endObject()
    }
}
