/*
 * Reads and writes ProductsFilter objects as JSON objects with eleven named properties. fromJson
 * reads the object once. It matches each name to its index in options, decodes the value with the
 * adapter for that type, and clears that index's bit in a mask. After the object closes, the mask
 * picks either the plain constructor or a defaults constructor found by reflection and kept in
 * constructorRef. toJson writes every property back in options order. The order of options, the
 * when branch indices and the mask bits must stay aligned.
 */
package com.alvozo.base.model.response

import com.google.firebase.messaging.x_2

import eb.Moshi
import eb.JsonReader
import eb.JsonWriter
import eb.Options
import eb.JsonAdapter

import fb.Util

import java.lang.reflect.Constructor

class ProductsFilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductsFilter>() {

    /**
     * A name's position here is the index selectName returns, so index n must match branch n in
     * fromJson and mask bit 1 shl n; inserting or reordering a name shifts all three.
     */
    private val options: Options = Options.of(
        "currentPage",
        "recordsPerPage",
        "productType",
        "order",
        "orderKey",
        "allDepartment",
        "department",
        "departmentSubClass",
        "store",
        "position",
        "departmentList"
    )

    /**
     * currentPage is a non-null Int, so a JSON null read through this adapter comes back as null
     * and fromJson turns it into an error.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "currentPage")

    /**
     * This one adapter decodes and encodes recordsPerPage, store and position alike.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "recordsPerPage")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "productType")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "allDepartment")

    /**
     * Elements of the list may be null, but fromJson rejects a null list.
     */
    private val arrayListOfNullableDepartmentAdapter: JsonAdapter<ArrayList<GetFilterDepartmentResponse.Department?>> =
        moshi.adapter(
            x_2.d1(
                ArrayList::class.java, GetFilterDepartmentResponse.Department::class.java
            ), emptySet(), "departmentList"
        )

    /**
     * Filled on the first read that leaves some property absent; concurrent first reads may each
     * look it up and store it, and later reads reuse the stored one.
     */
    @Volatile
    private var constructorRef: Constructor<ProductsFilter>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProductsFilter)"


    /**
     * Names outside options are skipped along with their values, and a name that appears twice
     * keeps the last value read.
     */
    override fun fromJson(reader: JsonReader): ProductsFilter {
        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        var currentPage = 0
        var recordsPerPage: Int? = null
        var productType: String? = null
        var order: String? = null
        var orderKey: String? = null
        var allDepartment = false
        var department: String? = null
        var departmentSubClass: String? = null
        var store: Int? = null
        var position: Int? = null
        var departmentList: ArrayList<GetFilterDepartmentResponse.Department?>? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and its whole value are skipped so the reader is positioned at
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    currentPage = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "currentPage", "currentPage", reader
                        )
                    mask = mask and 1.inv()
                }

                1 -> {
                    recordsPerPage = this.nullableIntAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so recordsPerPage becomes null rather than
                    // taking its constructor default.
                    mask = mask and 2.inv()
                }

                2 -> {
                    productType = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    order = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    orderKey = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    allDepartment = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "allDepartment", "allDepartment", reader
                        )
                    mask = mask and 32.inv()
                }

                6 -> {
                    department = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    departmentSubClass = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    store = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    position = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }

                10 -> {
                    // An explicit null departmentList fails here, while an absent one leaves bit
                    // 1024 set so the constructor default supplies the value.
                    departmentList = this.arrayListOfNullableDepartmentAdapter.fromJson(
                        reader
                    )
                        ?: throw Util.unexpectedNull(
                            "departmentList", "departmentList", reader
                        )

                    mask = mask and 1024.inv()
                }
            }
        }

        reader.endObject()
        // -2048 has exactly the low eleven bits clear, meaning every name was present, so
        // departmentList was assigned a non-null list and the !! below holds. For example, JSON
        // with only currentPage and departmentList gives -1 and not 1 and not 1024 = -1026, which
        // takes the else path.
        if (mask == -2048) {
            return ProductsFilter(
                currentPage,
                recordsPerPage,
                productType,
                order,
                orderKey,
                allDepartment,
                department,
                departmentSubClass,
                store,
                position,
                departmentList!!
            )
        } else {
            // The constructor looked up takes the eleven values plus an Int mask and the marker
            // type, following Kotlin's convention for defaulted parameters: each bit still set
            // makes it ignore the passed value and use the declared default.
            var constructor: Constructor<ProductsFilter>? = this.constructorRef
            var newConstructor: Constructor<ProductsFilter>?
            if (constructor == null) {
                newConstructor = ProductsFilter::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    ArrayList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )

                this.constructorRef = newConstructor
                constructor = newConstructor
            }

            // Absent properties are passed as their initial locals (0, false or null), and their
            // set mask bits make the constructor replace them.
            return constructor!!.newInstance(
                currentPage,
                recordsPerPage,
                productType,
                order,
                orderKey,
                allDepartment,
                department,
                departmentSubClass,
                store,
                position,
                departmentList,
                mask,
                null
            )
        }
    }

    /**
     * Properties are written under their names in options order, each through the same adapter
     * fromJson uses for it.
     */
    override fun toJson(writer: JsonWriter, value_: ProductsFilter?) {
        if (value_ != null) {
            writer.beginObject()
            writer.name("currentPage")
            this.intAdapter.toJson(writer, value_.currentPage)
            writer.name("recordsPerPage")
            this.nullableIntAdapter.toJson(writer, value_.recordsPerPage)
            writer.name("productType")
            this.nullableStringAdapter.toJson(writer, value_.productType)
            writer.name("order")
            this.nullableStringAdapter.toJson(writer, value_.order)
            writer.name("orderKey")
            this.nullableStringAdapter.toJson(writer, value_.orderKey)
            writer.name("allDepartment")
            this.booleanAdapter.toJson(writer, value_.allDepartment)
            writer.name("department")
            this.nullableStringAdapter.toJson(writer, value_.department)
            writer.name("departmentSubClass")
            this.nullableStringAdapter.toJson(writer, value_.departmentSubClass)
            writer.name("store")
            this.nullableIntAdapter.toJson(writer, value_.store)
            writer.name("position")
            this.nullableIntAdapter.toJson(writer, value_.position)
            writer.name("departmentList")
            this.arrayListOfNullableDepartmentAdapter.toJson(
                writer, value_.departmentList
            )

            writer.endObject()
        } else {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
    }

}
