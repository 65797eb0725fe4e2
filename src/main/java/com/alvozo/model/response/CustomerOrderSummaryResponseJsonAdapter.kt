/*
 * Converts between JSON objects and CustomerOrderSummaryResponse through Moshi, reading and
 * writing all five fields as nullable strings. fromJson accepts keys in any order and records each
 * key it sees by clearing a bit in a mask. It then calls the plain constructor if every key was
 * seen, or otherwise a reflected defaults-aware constructor that is cached in constructorRef.
 * toJson writes the same five names in a fixed order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CustomerOrderSummaryResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CustomerOrderSummaryResponse>() {
  /**
   * selectName returns this list's index for a matching name, so the when branches below depend on
   * this exact order, and any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currencyCode", "totalEntries",
      "totalPurchase", "totalSaving", "totalTax")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "currencyCode")

  @Volatile
  private var constructorRef: Constructor<CustomerOrderSummaryResponse>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(CustomerOrderSummaryResponse)"

  public override fun fromJson(reader: JsonReader): CustomerOrderSummaryResponse {
    var currencyCode: String? = null
    var totalEntries: String? = null
    var totalPurchase: String? = null
    var totalSaving: String? = null
    var totalTax: String? = null
    // The mask starts with every bit set, and each key clears its own bit, from bit 0 for
    // currencyCode to bit 4 for totalTax; a key sent as JSON null still counts as present, so the
    // result gets null rather than the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currencyCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          totalEntries = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          totalPurchase = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          totalSaving = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          totalTax = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      return CustomerOrderSummaryResponse(
        currencyCode,
        totalEntries,
        totalPurchase,
        totalSaving,
        totalTax
      )
    }
    // Example: if only currencyCode and totalTax arrive, mask0 is 0xffffffee, and the still-set
    // bits 1 to 3 tell this constructor to use the defaults for totalEntries, totalPurchase and
    // totalSaving.
    val localConstructorRef = this.constructorRef ?: kotlin.run {
      CustomerOrderSummaryResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
    }
    return localConstructorRef.newInstance(
        currencyCode,
        totalEntries,
        totalPurchase,
        totalSaving,
        totalTax,
        mask0,
        null
    )
  }

  /**
   * Every name is written even when its value is null, and whether that pair is then emitted or
   * dropped depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: CustomerOrderSummaryResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currencyCode")
    nullableStringAdapter.toJson(writer, value_.currencyCode)
    writer.name("totalEntries")
    nullableStringAdapter.toJson(writer, value_.totalEntries)
    writer.name("totalPurchase")
    nullableStringAdapter.toJson(writer, value_.totalPurchase)
    writer.name("totalSaving")
    nullableStringAdapter.toJson(writer, value_.totalSaving)
    writer.name("totalTax")
    nullableStringAdapter.toJson(writer, value_.totalTax)
    writer.endObject()
  }
}
