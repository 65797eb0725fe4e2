/*
 * Decodes and encodes the JSON form of GetFilterDepartmentResponse.Department with Moshi. fromJson
 * reads the object's names, hands each value to a child adapter, and clears one bit in a mask for
 * each field it sees. If all six fields were present it calls the constructor directly. Otherwise
 * it calls Kotlin's synthetic defaults constructor by reflection, and the mask tells that
 * constructor which parameters to fill with their declared defaults. toJson writes the six fields
 * in a fixed order, and the child adapters it uses are the same ones fromJson reads with.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class GetFilterDepartmentResponse_DepartmentJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetFilterDepartmentResponse.Department>() {
    /**
     * Caches the reflective defaults constructor after the first lookup. The field is volatile, so
     * other threads see the cached value. Two threads that race can both look it up, which is
     * harmless because each write stores an equivalent Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<GetFilterDepartmentResponse.Department>? = null

    /**
     * selectName returns the position of a name in this list, and fromJson's branches and mask
     * bits depend on that position. Adding or reordering a name means changing both so they stay
     * in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "departmentId", "departmentShortName", "departmentLongName",
        "departmentSubClass", "isChecked", "isExpanded"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet(),
        "departmentId"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.javaObjectType, emptySet(),
        "departmentShortName"
    )

    private val nullableListOfNullableSubCategoryAdapter:
            JsonAdapter<List<GetFilterDepartmentResponse.Department.SubCategory?>?> =
        moshi.adapter<List<GetFilterDepartmentResponse.Department.SubCategory?>?>(
            Types.newParameterizedType(
                List::class.java,
                GetFilterDepartmentResponse.Department.SubCategory::class.java
            ),
            emptySet(), "departmentSubClass"
        )

    /**
     * This adapter is for the primitive boolean type and serves both isChecked and isExpanded.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!, emptySet(),
        "isChecked"
    )

    /**
     * The capacity of 60 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 38 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(")
        append("GetFilterDepartmentResponse.Department")
        append(')')
    }

    override fun fromJson(reader: JsonReader): GetFilterDepartmentResponse.Department {
        var departmentId: Int? = null
        var departmentShortName: String? = null
        var departmentLongName: String? = null
        var departmentSubClass: List<GetFilterDepartmentResponse.Department.SubCategory?>? = null
        // isChecked and isExpanded start as false rather than null because the reflective
        // constructor takes primitive boolean parameters, and passing null there would fail. Where
        // a field is absent, its set mask bit makes the constructor ignore this placeholder.
        var isChecked: Boolean? = false
        var isExpanded: Boolean? = false
        // -1 has every bit set, and each field read clears its own bit. A bit that is still set at
        // the end marks a parameter that should take its Kotlin default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their whole value, including nested objects or
                    // arrays.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // instead of its default. A repeated key simply overwrites the earlier value.
                    departmentId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }

                1 -> {
                    departmentShortName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }

                2 -> {
                    departmentLongName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }

                3 -> {
                    departmentSubClass = nullableListOfNullableSubCategoryAdapter
                        .fromJson(reader)
                    mask = mask and 0x08.inv()
                }

                4 -> {
                    // A null result is turned into the exception built by Util.unexpectedNull,
                    // which names the property and the reader's path, so isChecked is never null
                    // once it has been read.
                    isChecked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isChecked",
                        "isChecked", reader
                    )
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    isExpanded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isExpanded",
                        "isExpanded", reader
                    )
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 is -1 with the low six bits cleared, meaning every field was read. For
        // example, {"departmentId":5,"isChecked":true} clears only 0x01 and 0x10, which leaves
        // 0xFFFFFFEE. That takes the reflective path, where bits 0x02, 0x04, 0x08 and 0x20 request
        // defaults for the two names, the subclass list and isExpanded.
        @Suppress("KotlinConstantConditions")
        return if (mask == 0xFFFFFFC0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            GetFilterDepartmentResponse.Department(
                departmentId = departmentId,
                departmentShortName = departmentShortName,
                departmentLongName = departmentLongName,
                departmentSubClass = departmentSubClass,
                isChecked = isChecked!!,
                isExpanded = isExpanded!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetFilterDepartmentResponse.Department> =
                this.constructorRef ?: GetFilterDepartmentResponse.Department::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java, String::class.java, List::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // The arguments follow the declared parameter order, then the mask, then null for the
            // DEFAULT_CONSTRUCTOR_MARKER slot.
            localConstructor.newInstance(
                departmentId,
                departmentShortName,
                departmentLongName,
                departmentSubClass,
                isChecked,
                isExpanded,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GetFilterDepartmentResponse.Department?
    ) {
        // Null values are refused here. Callers wanting null support wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six names are always written, including fields whose value is null. Whether a null
        // actually appears in the output is left to the writer's null setting.
        writer.beginObject()
        writer.name("departmentId")
        nullableIntAdapter.toJson(writer, value_.departmentId)
        writer.name("departmentShortName")
        nullableStringAdapter.toJson(writer, value_.departmentShortName)
        writer.name("departmentLongName")
        nullableStringAdapter.toJson(writer, value_.departmentLongName)
        writer.name("departmentSubClass")
        nullableListOfNullableSubCategoryAdapter.toJson(writer,
            value_.departmentSubClass)
        writer.name("isChecked")
        booleanAdapter.toJson(writer, value_.isChecked)
        writer.name("isExpanded")
        booleanAdapter.toJson(writer, value_.isExpanded)
        writer.endObject()
    }
}
