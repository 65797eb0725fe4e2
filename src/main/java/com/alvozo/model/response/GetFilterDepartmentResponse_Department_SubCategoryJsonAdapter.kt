/*
 * Converts GetFilterDepartmentResponse.Department.SubCategory to and from JSON with Moshi, in the
 * same way as the Department adapter, which reaches this type through its list adapter. fromJson
 * clears one bit of a mask per key it reads. When all four keys are present it calls the
 * constructor directly; otherwise the reflective defaults constructor gets the mask and applies
 * the declared defaults to the missing fields. toJson writes the four fields in fixed order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class GetFilterDepartmentResponse_Department_SubCategoryJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetFilterDepartmentResponse.Department.SubCategory>() {
    /**
     * Holds the reflective defaults constructor once it has been looked up, so later partial
     * objects skip the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetFilterDepartmentResponse.Department.SubCategory>? = null

    /**
     * The position of each name here is the branch number in fromJson and the index of its mask
     * bit (0x01 through 0x08).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "departmentSubClassId", "subDepartmentLongName",
        "subDepartmentShortName", "isSubCategoryChecked"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet(),
        "departmentSubClassId"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.javaObjectType, emptySet(),
        "subDepartmentLongName"
    )

    /**
     * isSubCategoryChecked uses the boxed Boolean adapter, so JSON null is accepted here, unlike
     * the Department flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(),
        "isSubCategoryChecked"
    )

    /**
     * 72 is the exact result length: 21 for the prefix, 50 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(72) {
        append("GeneratedJsonAdapter(")
        append("GetFilterDepartmentResponse.Department.SubCategory")
        append(')')
    }

    override fun fromJson(reader: JsonReader): GetFilterDepartmentResponse.Department.SubCategory {
        var departmentSubClassId: Int? = null
        var subDepartmentLongName: String? = null
        var subDepartmentShortName: String? = null
        // Unlike the Department flags, this can start as null because the reflective constructor
        // declares it as a boxed Boolean.
        var isSubCategoryChecked: Boolean? = null
        // Starts with all bits set; each of the four cases below clears its own bit.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    departmentSubClassId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }

                1 -> {
                    subDepartmentLongName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }

                2 -> {
                    subDepartmentShortName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }

                3 -> {
                    isSubCategoryChecked = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means the low four bits were all cleared. For example,
        // {"departmentSubClassId":3} leaves 0xFFFFFFFE, so the reflective constructor gets
        // defaults for both names and the checked flag.
        @Suppress("KotlinConstantConditions")
        return if (mask == 0xFFFFFFF0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            GetFilterDepartmentResponse.Department.SubCategory(
                departmentSubClassId = departmentSubClassId,
                subDepartmentLongName = subDepartmentLongName,
                subDepartmentShortName = subDepartmentShortName,
                isSubCategoryChecked = isSubCategoryChecked
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetFilterDepartmentResponse.Department.SubCategory> =
                this.constructorRef ?:
                GetFilterDepartmentResponse.Department.SubCategory::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Arguments go in declared order, then the mask, then null for the marker parameter.
            localConstructor.newInstance(
                departmentSubClassId,
                subDepartmentLongName,
                subDepartmentShortName,
                isSubCategoryChecked,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GetFilterDepartmentResponse.Department.SubCategory?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null values are rejected above. Each field is written, and how null-valued fields are
        // emitted is decided by the writer.
        writer.beginObject()
        writer.name("departmentSubClassId")
        nullableIntAdapter.toJson(writer, value_.departmentSubClassId)
        writer.name("subDepartmentLongName")
        nullableStringAdapter.toJson(writer, value_.subDepartmentLongName)
        writer.name("subDepartmentShortName")
        nullableStringAdapter.toJson(writer, value_.subDepartmentShortName)
        writer.name("isSubCategoryChecked")
        nullableBooleanAdapter.toJson(writer, value_.isSubCategoryChecked)
        writer.endObject()
    }
}
