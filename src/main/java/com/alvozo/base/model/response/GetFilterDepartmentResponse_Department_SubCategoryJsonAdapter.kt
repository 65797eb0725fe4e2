/*
 * Reads and writes the SubCategory objects found in a department's departmentSubClass list, using
 * the same scheme as the Department adapter. Names are matched by position, and each match clears
 * one mask bit. A complete object goes through the primary constructor, and an incomplete one goes
 * through the cached default-arguments constructor. All four properties accept JSON null, so an
 * explicit null is stored as null and does not raise an unexpected-null error.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetFilterDepartmentResponse_Department_SubCategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetFilterDepartmentResponse.Department.SubCategory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("departmentSubClassId",
      "subDepartmentLongName", "subDepartmentShortName", "isSubCategoryChecked")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "departmentSubClassId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subDepartmentLongName")

  /**
   * Boxed Boolean adapter, so isSubCategoryChecked can hold a JSON null, unlike the non-null
   * booleans in the Department adapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isSubCategoryChecked")

  /**
   * Reflective default-arguments constructor, looked up on the first incomplete object and reused
   * after that.
   */
  @Volatile
  private var constructorRef: Constructor<GetFilterDepartmentResponse.Department.SubCategory>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(GetFilterDepartmentResponse.Department.SubCategory)"

  override fun fromJson(reader: JsonReader): GetFilterDepartmentResponse.Department.SubCategory {
    var departmentSubClassId: Int? = null
    var subDepartmentLongName: String? = null
    var subDepartmentShortName: String? = null
    var isSubCategoryChecked: Boolean? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          departmentSubClassId = nullableIntAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          subDepartmentLongName = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          subDepartmentShortName = nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          // A null here is stored and counts as present, so the primary constructor receives null
          // instead of the class default.
          isSubCategoryChecked = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Four cleared bits leave -16. For example, an object with only departmentSubClassId gives
    // mask -2, with bits 1 to 3 still set, so the three missing properties come from the class
    // defaults.
    if (mask == -16) {
      return GetFilterDepartmentResponse.Department.SubCategory(
          departmentSubClassId = departmentSubClassId,
          subDepartmentLongName = subDepartmentLongName,
          subDepartmentShortName = subDepartmentShortName,
          isSubCategoryChecked = isSubCategoryChecked
      )
    }
    // Missing properties take the class defaults through the synthetic constructor.
    val localConstructor: Constructor<GetFilterDepartmentResponse.Department.SubCategory> =
        this.constructorRef ?: GetFilterDepartmentResponse.Department.SubCategory::class.java
        .getDeclaredConstructor(Int::class.javaObjectType, String::class.java, String::class.java,
        Boolean::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The trailing null fills the DefaultConstructorMarker parameter, which only marks this as the
    // synthetic constructor.
    return localConstructor.newInstance(departmentSubClassId, subDepartmentLongName,
        subDepartmentShortName, isSubCategoryChecked, mask, null)
  }

  override fun toJson(writer: JsonWriter,
      value: GetFilterDepartmentResponse.Department.SubCategory?) {
    // Null is refused here rather than written; a nullSafe wrapper must handle null values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Properties are written in declaration order, each through its nullable adapter, so a null
    // property becomes JSON null when the writer serializes nulls.
    writer.name("departmentSubClassId")
    nullableIntAdapter.toJson(writer, value.departmentSubClassId)
    writer.name("subDepartmentLongName")
    nullableStringAdapter.toJson(writer, value.subDepartmentLongName)
    writer.name("subDepartmentShortName")
    nullableStringAdapter.toJson(writer, value.subDepartmentShortName)
    writer.name("isSubCategoryChecked")
    nullableBooleanAdapter.toJson(writer, value.isSubCategoryChecked)
    writer.endObject()
  }
}
