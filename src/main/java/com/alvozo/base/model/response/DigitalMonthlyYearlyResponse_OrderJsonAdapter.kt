/*
 * Converts DigitalMonthlyYearlyResponse.Order to and from JSON. fromJson collects isHeader, key
 * and data and marks each name it sees in a three-bit mask. It builds the object directly when all
 * three names appear, and otherwise through a cached default-filling constructor. toJson writes
 * the three names back.
 */
package com.alvozo.base.model.response

import com.google.firebase.messaging.x_2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class DigitalMonthlyYearlyResponse_OrderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DigitalMonthlyYearlyResponse.Order>() {
  /**
   * The index here is the selectName result, the when branch and the mask bit, so the three must
   * change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isHeader", "key", "data")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isHeader")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val nullableMutableListOfNullableDataAdapter:
      JsonAdapter<MutableList<DigitalMonthlyYearlyResponse.Order.Data?>?> =
      moshi.adapter(x_2.d1(List::class.java,
      DigitalMonthlyYearlyResponse.Order.Data::class.java), emptySet(), "data")

  // Cached synthetic constructor that applies the defaults for absent fields.
  @Volatile
  private var constructorRef: Constructor<DigitalMonthlyYearlyResponse.Order>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(DigitalMonthlyYearlyResponse.Order)"

  public override fun fromJson(reader: JsonReader): DigitalMonthlyYearlyResponse.Order {
    var isHeader: Boolean? = null
    var key: String? = null
    var `data`: MutableList<DigitalMonthlyYearlyResponse.Order.Data?>? = null
    // One cleared bit per field read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isHeader = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          `data` = nullableMutableListOfNullableDataAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all three names clears bits 0 to 2, turning -1 into -8. An object holding only key
    // gives -1 & ~2 = -3, which leaves bits 0 and 2 set, so isHeader and data take their defaults
    // below.
    if (mask0 == -8) {
      // Every field was present, so no defaults are needed.
      return DigitalMonthlyYearlyResponse.Order(
          isHeader = isHeader,
          key = key,
          `data` = `data`
      )
    }
    // The signature is Boolean, String, List, then the Int mask and the marker, matching the
    // argument order of newInstance.
    val localConstructor: Constructor<DigitalMonthlyYearlyResponse.Order> = this.constructorRef
        ?: DigitalMonthlyYearlyResponse.Order::class.java.getDeclaredConstructor(
        Boolean::class.javaObjectType, String::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Values read as null for absent names are ignored because their mask bits are set; the final
    // null fills the marker.
    return localConstructor.newInstance(isHeader, key, `data`, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: DigitalMonthlyYearlyResponse.Order?) {
    // A null Order is rejected rather than written, so a nullable result needs the nullSafe()
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as options, and null values are handed to the inner
    // adapters unchanged.
    writer.beginObject()
    writer.name("isHeader")
    nullableBooleanAdapter.toJson(writer, value_.isHeader)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("data")
    nullableMutableListOfNullableDataAdapter.toJson(writer, value_.`data`)
    writer.endObject()
  }
}
