/*
 * Converts a department JSON object to and from GetFilterDepartmentResponse.Department, handing
 * each value to an adapter obtained from Moshi at construction. fromJson keeps each matched value
 * in a local and clears that property's bit in a mask. If every property was seen, it calls the
 * primary constructor. Otherwise it calls the Kotlin default-arguments constructor, so absent
 * properties take the class defaults; that constructor is looked up by reflection once and cached.
 * toJson writes all six names in a fixed order.
 */
package com.alvozo.base.model.response

import com.google.firebase.messaging.x_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetFilterDepartmentResponse_DepartmentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetFilterDepartmentResponse.Department>() {
  /**
   * Positions here match the when branches in fromJson (0 = departmentId through 5 = isExpanded),
   * so reordering this list means renumbering the branches and their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("departmentId", "departmentShortName",
      "departmentLongName", "departmentSubClass", "isChecked", "isExpanded")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "departmentId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "departmentShortName")

  private val nullableListOfNullableSubCategoryAdapter:
      JsonAdapter<List<GetFilterDepartmentResponse.Department.SubCategory?>?> =
      moshi.adapter(x_2.d1(List::class.java,
      GetFilterDepartmentResponse.Department.SubCategory::class.java), emptySet(),
      "departmentSubClass")

  /**
   * Non-null Boolean adapter shared by isChecked and isExpanded; a JSON null arriving here yields
   * null, which fromJson turns into an error.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isChecked")

  /**
   * Filled by the first fromJson call that lacks a property; volatile so other threads see the
   * stored reference, and concurrent first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<GetFilterDepartmentResponse.Department>? = null

  override fun toString(): String = "GeneratedJsonAdapter(GetFilterDepartmentResponse.Department)"

  override fun fromJson(reader: JsonReader): GetFilterDepartmentResponse.Department {
    var departmentId: Int? = null
    var departmentShortName: String? = null
    var departmentLongName: String? = null
    var departmentSubClass:
        List<GetFilterDepartmentResponse.Department.SubCategory?>? = null
    // These false values are placeholders: when a name is absent its mask bit stays set, and the
    // constructor ignores the placeholder and uses the class default.
    var isChecked: Boolean = false
    var isExpanded: Boolean = false
    // Each cleared bit marks a property that was present in the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated name overwrites the earlier value, and clearing an already-cleared bit
          // changes nothing.
          departmentId = nullableIntAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          departmentShortName = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          departmentLongName = nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          departmentSubClass = nullableListOfNullableSubCategoryAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          // An explicit JSON null for isChecked or isExpanded throws a JsonDataException naming
          // the property and reader path; it does not fall back to the default.
          isChecked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isChecked",
              "isChecked", reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          isExpanded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExpanded",
              "isExpanded", reader)
          mask = mask and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 through 5 from -1 leaves -64, so this branch runs only when all six names
    // appeared. For example, if only isExpanded is missing, bit 5 stays set, mask is -32, and the
    // default-arguments path runs.
    if (mask == -64) {
      return GetFilterDepartmentResponse.Department(
          departmentId = departmentId,
          departmentShortName = departmentShortName,
          departmentLongName = departmentLongName,
          departmentSubClass = departmentSubClass,
          isChecked = isChecked,
          isExpanded = isExpanded
      )
    }
    // Missing properties take the class defaults through the synthetic constructor.
    val localConstructor: Constructor<GetFilterDepartmentResponse.Department> =
        this.constructorRef ?: GetFilterDepartmentResponse.Department::class.java
        .getDeclaredConstructor(Int::class.javaObjectType, String::class.java, String::class.java,
        List::class.java, Boolean::class.java, Boolean::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the synthetic signature: the six values, then the mask whose set bits
    // select defaults, then null for the marker parameter.
    return localConstructor.newInstance(departmentId, departmentShortName, departmentLongName,
        departmentSubClass, isChecked, isExpanded, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: GetFilterDepartmentResponse.Department?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every name is written even when its value is null; whether null entries appear in the output
    // depends on the writer's serializeNulls setting.
    writer.name("departmentId")
    nullableIntAdapter.toJson(writer, value.departmentId)
    writer.name("departmentShortName")
    nullableStringAdapter.toJson(writer, value.departmentShortName)
    writer.name("departmentLongName")
    nullableStringAdapter.toJson(writer, value.departmentLongName)
    writer.name("departmentSubClass")
    nullableListOfNullableSubCategoryAdapter.toJson(writer, value.departmentSubClass)
    writer.name("isChecked")
    booleanAdapter.toJson(writer, value.isChecked)
    writer.name("isExpanded")
    booleanAdapter.toJson(writer, value.isExpanded)
    writer.endObject()
  }
}
