/*
 * Reads and writes ProductsFilter as a JSON object with the keys department, departmentSubClass
 * and position. fromJson records in a bit mask which keys were present. When all three were
 * present, it calls the constructor directly. Otherwise it calls Kotlin's synthetic
 * default-argument constructor through reflection, cached in constructorRef, so absent keys take
 * the class defaults. toJson writes all three keys in a fixed order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductsFilterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductsFilter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("department",
      "departmentSubClass", "position")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "department")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "position")

  @Volatile
  private var constructorRef: Constructor<ProductsFilter>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProductsFilter").append(')')
  }

  override fun fromJson(reader: JsonReader): ProductsFilter {
    reader.beginObject()
    var department: String? = null
    var departmentSubClass: String? = null
    var position: Int? = null
    // Bits 0, 1 and 2 stand for department, departmentSubClass and position, and a set bit means
    // the parameter takes its default. Each key found clears its bit even when its value is JSON
    // null, so an explicit null stays null.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          department = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          departmentSubClass = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          position = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value means the low three bits are clear, so all three keys were seen. Example: if only
    // position is present, mask0 is -1 and 0xfffffffb, so the else branch fills department and
    // departmentSubClass with empty strings.
    return if (mask0 == 0xfffffff8.toInt()) {
      ProductsFilter(
          department = department,
          departmentSubClass = departmentSubClass,
          position = position
      )
    } else {
      // The reflective lookup runs once and its result is kept. @Volatile lets other threads see
      // the cached constructor. The trailing null passed to newInstance fills the marker
      // parameter.
      val localConstructor: Constructor<ProductsFilter> = this.constructorRef ?:
          ProductsFilter::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
          department,
          departmentSubClass,
          position,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing null, so wrap the adapter with nullSafe() where null is
   * allowed.
   */
  override fun toJson(writer: JsonWriter, value_: ProductsFilter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("department")
    nullableStringAdapter.toJson(writer, value_.department)
    writer.name("departmentSubClass")
    nullableStringAdapter.toJson(writer, value_.departmentSubClass)
    writer.name("position")
    nullableIntAdapter.toJson(writer, value_.position)
    writer.endObject()
  }
}
