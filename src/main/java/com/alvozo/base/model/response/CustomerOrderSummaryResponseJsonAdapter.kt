/*
 * Converts CustomerOrderSummaryResponse to and from JSON with Moshi. fromJson reads each known key
 * through one shared nullable string adapter and skips unknown keys. It records in a bit mask
 * which keys appeared, and the mask then chooses between the plain constructor and a reflected
 * defaults constructor, whose lookup is cached in constructorRef. toJson writes the five names in
 * a fixed order.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName")
class CustomerOrderSummaryResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CustomerOrderSummaryResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("currencyCode",
      "totalEntries", "totalPurchase", "totalSaving", "totalTax")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "currencyCode")

  @Volatile
  private var constructorRef: Constructor<CustomerOrderSummaryResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CustomerOrderSummaryResponse)"

  override fun fromJson(reader: JsonReader): CustomerOrderSummaryResponse {
    reader.beginObject()
    var currencyCode: String? = null
    var totalEntries: String? = null
    var totalPurchase: String? = null
    var totalSaving: String? = null
    var totalTax: String? = null
    // The mask starts with all bits set, and each key that is read clears its bit (bit 0 for
    // currencyCode through bit 4 for totalTax), so a low bit that is still set marks an absent
    // key.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          currencyCode = nullableStringAdapter.fromJson(reader)
          mask = mask and (1).inv()
        }
        1 -> {
          totalEntries = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          totalPurchase = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          totalSaving = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          totalTax = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 4).inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has only the low five bits clear, meaning all five keys were read; if totalTax is
    // missing, bit 4 stays set, the mask is 0xfffffff0 and the else branch runs.
    return if (mask == 0xffffffe0.toInt()) {
      CustomerOrderSummaryResponse(
          currencyCode = currencyCode,
          totalEntries = totalEntries,
          totalPurchase = totalPurchase,
          totalSaving = totalSaving,
          totalTax = totalTax
      )
    } else {
      // Looks up the constructor that takes the five values plus an int mask and a marker, then
      // caches it; @Volatile makes the cached reference visible to other threads.
      val localConstructor = this.constructorRef ?:
          CustomerOrderSummaryResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Each set bit in the mask tells this constructor to use the declared default for that
      // parameter, and the trailing null fills the marker parameter.
      localConstructor.newInstance(
          currencyCode,
          totalEntries,
          totalPurchase,
          totalSaving,
          totalTax,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CustomerOrderSummaryResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currencyCode")
    nullableStringAdapter.toJson(writer, value.currencyCode)
    writer.name("totalEntries")
    nullableStringAdapter.toJson(writer, value.totalEntries)
    writer.name("totalPurchase")
    nullableStringAdapter.toJson(writer, value.totalPurchase)
    writer.name("totalSaving")
    nullableStringAdapter.toJson(writer, value.totalSaving)
    writer.name("totalTax")
    nullableStringAdapter.toJson(writer, value.totalTax)
    writer.endObject()
  }
}
