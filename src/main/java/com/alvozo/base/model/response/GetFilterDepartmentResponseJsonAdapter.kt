/*
 * Moshi adapter for GetFilterDepartmentResponse that reads and writes its single "Departments"
 * key. The list itself is handled by a delegate adapter obtained from Moshi. While reading,
 * fromJson records in a bit mask whether the key appeared. It then either calls the primary
 * constructor or the Kotlin defaults constructor, which it looks up by reflection and caches.
 */
package com.alvozo.base.model.response

import com.google.firebase.messaging.x_2
import com.alvozo.base.model.response.GetFilterDepartmentResponse.Department
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor
import util.Strings

@Suppress("DEPRECATION")
class GetFilterDepartmentResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetFilterDepartmentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Departments"
    )

    /**
     * "department" is the property name Moshi reports in errors raised by this delegate.
     */
    private val nullableListOfNullableDepartmentAdapter: JsonAdapter<List<Department?>?> =
        moshi.adapter(
            x_2.d1(
                List::class.java,
                Department::class.java
            ),
            emptySet(),
            "department"
        )

    @Volatile
    private var constructorRef: Constructor<GetFilterDepartmentResponse>? = null

    override fun toString(): String {
        return Strings.build(49, "GeneratedJsonAdapter(GetFilterDepartmentResponse)", "toString(...)")
    }

    override fun fromJson(reader: JsonReader): GetFilterDepartmentResponse {
        var department: List<Department?>? = null

        // Bit 0 stays set while "Departments" is absent from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the matched name in options, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> {
                    department = nullableListOfNullableDepartmentAdapter.fromJson(reader)
                    // This clears bit 0: -1 and 1.inv() give -2.
                    mask0 = mask0 and 1.inv()
                }

                -1 -> {
                    // Unknown keys are skipped with their values, so extra server fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()

                }
            }
        }
        reader.endObject()
        // The mask equals -2 only if "Departments" was read. Even an explicit JSON null counts as
        // read.
        return if (mask0 == 1.inv()) {
            GetFilterDepartmentResponse(
                department = department
            )
        } else {
            // Missing fields: let the synthetic defaults constructor fill them in
            val localConstructor: Constructor<GetFilterDepartmentResponse> = constructorRef
                                                                             ?: GetFilterDepartmentResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which parameters take their defaults. Here
            // bit 0 is set, so department falls back to its default. The trailing null fills the
            // DefaultConstructorMarker slot.
            localConstructor.newInstance(
                department,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetFilterDepartmentResponse?) {
        if (value_ == null) {
            // A null value throws here. Nullable values must go through a nullSafe() wrapper.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("Departments")
        // The key is always written, and a null list is handed to the delegate as is.
        nullableListOfNullableDepartmentAdapter.toJson(writer, value_.department)
        writer.endObject()
    }


}
