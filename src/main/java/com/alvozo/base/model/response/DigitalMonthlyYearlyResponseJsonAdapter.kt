/*
 * Converts DigitalMonthlyYearlyResponse to and from a JSON object with Moshi. fromJson reads each
 * known name through a shared Int adapter or the Order-list adapter and records the names it saw
 * in a bit mask. It then calls the primary constructor directly, or calls a reflective
 * default-filling constructor cached in constructorRef when some names were absent. toJson writes
 * the same five names back in a fixed order.
 */
package com.alvozo.base.model.response

import com.google.firebase.messaging.x_2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class DigitalMonthlyYearlyResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DigitalMonthlyYearlyResponse>() {
  /**
   * The position in this list is what selectName returns, so this order must match the when
   * branches and the mask bit numbers. The JSON name "Order" is capitalized while the property is
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentPage",
      "recordsPerPage", "totalPage", "totalRecords", "Order")

  /**
   * One Int? adapter serves all four page-count fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "currentPage")

  private val nullableListOfOrderAdapter: JsonAdapter<List<DigitalMonthlyYearlyResponse.Order>?>
      = moshi.adapter(x_2.d1(List::class.java,
      DigitalMonthlyYearlyResponse.Order::class.java), emptySet(), "order")

  // Cached synthetic constructor that applies the defaults for absent fields.
  @Volatile
  private var constructorRef: Constructor<DigitalMonthlyYearlyResponse>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(DigitalMonthlyYearlyResponse)"

  public override fun fromJson(reader: JsonReader): DigitalMonthlyYearlyResponse {
    var currentPage: Int? = null
    var recordsPerPage: Int? = null
    var totalPage: Int? = null
    var totalRecords: Int? = null
    var order: List<DigitalMonthlyYearlyResponse.Order>? = null
    // One cleared bit per field read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currentPage = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          recordsPerPage = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          totalPage = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          totalRecords = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          order = nullableListOfOrderAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 starts at -1 and reading all five names clears bits 0 to 4, giving -32. A JSON null
    // still clears its bit, so an explicit null stays null instead of taking the default. A
    // repeated name keeps its last value.
    if (mask0 == -32) {
      // Every field was present, so no defaults are needed.
      return DigitalMonthlyYearlyResponse(
          currentPage = currentPage,
          recordsPerPage = recordsPerPage,
          totalPage = totalPage,
          totalRecords = totalRecords,
          order = order
      )
    }
    // Set bits mark the parameters the constructor fills with their declared defaults. For
    // example, reading only currentPage and Order leaves -1 & ~1 & ~16 = -18, so the three other
    // counts are defaulted. The lookup result is cached, but concurrent first calls may each
    // perform it.
    val localConstructor: Constructor<DigitalMonthlyYearlyResponse> = this.constructorRef
        ?: DigitalMonthlyYearlyResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
        List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter of the signature looked up above.
    return localConstructor.newInstance(currentPage, recordsPerPage, totalPage, totalRecords,
        order, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: DigitalMonthlyYearlyResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written even when its value is null; whether that null then appears depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("currentPage")
    nullableIntAdapter.toJson(writer, value_.currentPage)
    writer.name("recordsPerPage")
    nullableIntAdapter.toJson(writer, value_.recordsPerPage)
    writer.name("totalPage")
    nullableIntAdapter.toJson(writer, value_.totalPage)
    writer.name("totalRecords")
    nullableIntAdapter.toJson(writer, value_.totalRecords)
    writer.name("Order")
    nullableListOfOrderAdapter.toJson(writer, value_.order)
    writer.endObject()
  }
}
