/*
 * Converts between JSON objects and DigitalMonthlyYearlyResponse, which holds four optional
 * integer counters and a list of Order entries. fromJson matches each name by index against
 * options and reads its value through one of two delegate adapters taken from Moshi at
 * construction. It records the names it has seen in a bitmask. If all five appear, it calls the
 * constructor directly; otherwise it uses Kotlin's default-arguments constructor, found by
 * reflection and cached in constructorRef. toJson writes the five properties back in a fixed
 * order.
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
 * class DigitalMonthlyYearlyResponseJsonAdapter : JsonAdapter<DigitalMonthlyYearlyResponse>
 * ```
 *
 */
class DigitalMonthlyYearlyResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DigitalMonthlyYearlyResponse>() {
  /**
   * The position of each name is the index selectName returns, so it must match the when branches
   * in fromJson; the list's JSON name is the capitalized "Order", while the property is order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "currentPage",
    "recordsPerPage",
    "totalPage",
    "totalRecords",
    "Order",
  )

  private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "currentPage")

  private val nullableListOfOrderAdapter: JsonAdapter<List<DigitalMonthlyYearlyResponse.Order>?> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, DigitalMonthlyYearlyResponse.Order::class.java),
      emptySet(),
      "order",
    )

  @Volatile
  private var constructorRef: Constructor<DigitalMonthlyYearlyResponse>? = null

  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("DigitalMonthlyYearlyResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): DigitalMonthlyYearlyResponse {
    var currentPage: Int? = null
    var recordsPerPage: Int? = null
    var totalPage: Int? = null
    var totalRecords: Int? = null
    var order: List<DigitalMonthlyYearlyResponse.Order>? = null
    // All 32 bits start set, and each name read clears its own bit, so a cleared bit means the
    // value came from JSON, even when that value was null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          currentPage = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          recordsPerPage = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          totalPage = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          totalRecords = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          order = nullableListOfOrderAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 through 4 are all clear, that is, all five names appeared; for
    // example, JSON with only currentPage and Order gives -1 and ~0x1 and ~0x10 = 0xffffffee, so
    // the else branch runs.
    return if (mask0 == 0xffffffe0.toInt()) {
      DigitalMonthlyYearlyResponse(
        currentPage = currentPage,
        recordsPerPage = recordsPerPage,
        totalPage = totalPage,
        totalRecords = totalRecords,
        order = order,
      )
    } else {
      val localConstructor: Constructor<DigitalMonthlyYearlyResponse> =
        this.constructorRef ?:
            DigitalMonthlyYearlyResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask tells the default-arguments constructor which parameters take their declared
      // defaults: in that example, bits 1 to 3 are still set, so recordsPerPage, totalPage and
      // totalRecords are defaulted, and the trailing null fills the marker parameter.
      localConstructor.newInstance(
        currentPage,
        recordsPerPage,
        totalPage,
        totalRecords,
        order,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DigitalMonthlyYearlyResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
