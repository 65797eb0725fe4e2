/*
 * Converts GetFilterDepartmentResponse to and from JSON with Moshi, mapping the single JSON name
 * "Departments" to the department property. Reading walks the object's names, passes the matching
 * value to a list adapter obtained from the Moshi instance, and skips every other name. It then
 * builds the object either directly or through the defaults constructor, which is found by
 * reflection once and cached. Writing always emits the Departments name followed by the list.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * data class GetFilterDepartmentResponse(
 *     var department: List<Department?>? = null
 * )
 * ```
 */
class GetFilterDepartmentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetFilterDepartmentResponse>() {
    /**
     * selectName returns 0 when a name matches "Departments" and -1 for any other name.
     */
    private val options = JsonReader.Options.of("Departments")
    private val nullableListOfNullableDepartmentAdapter: JsonAdapter<MutableList<GetFilterDepartmentResponse.Department?>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, GetFilterDepartmentResponse.Department::class.java),
            emptySet(),
            "department",
        )

    @Volatile
    private var constructorRef: Constructor<GetFilterDepartmentResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"GetFilterDepartmentResponse"})"
    }

    override fun fromJson(reader: JsonReader): GetFilterDepartmentResponse {
        reader.beginObject()

        var department: MutableList<GetFilterDepartmentResponse.Department?>? =
            null

        // Each set bit marks a constructor parameter that has not been seen yet; starting at -1
        // means every parameter takes its default until it is read.
        var mask0 = -1

        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                0 -> {
                    // department
                    department =
                        nullableListOfNullableDepartmentAdapter.fromJson(
                            reader,
                        )
                    // Clearing bit 0 records that Departments was present, even with a null value,
                    // so an explicit null is passed through instead of being replaced by the
                    // default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of 0xfffffffe means bit 0 is cleared, so the only parameter was supplied and the
        // primary constructor can be called directly.
        return if (mask0 == 0xfffffffe.toInt()) {
            GetFilterDepartmentResponse(
                department = department,
            )
        } else {
            // Otherwise the defaults constructor takes the list, the mask telling it which
            // parameters to default, and a marker. The reflective lookup is cached in the volatile
            // field, and a concurrent first call just repeats the lookup.
            val localConstructor =
                constructorRef
                    ?: GetFilterDepartmentResponse::class.java.getDeclaredConstructor(
                        MutableList::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        constructorRef = it
                    }
            localConstructor.newInstance(
                department,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GetFilterDepartmentResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap " + "in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("Departments")
        // toMutableList copies the list into the MutableList type the adapter was declared with; a
        // null department stays null.
        nullableListOfNullableDepartmentAdapter.toJson(
            writer,
            value_.department?.toMutableList(),
        )
        writer.endObject()
    }
}
