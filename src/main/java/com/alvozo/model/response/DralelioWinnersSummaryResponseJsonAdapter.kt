/*
 * Reads and writes DralelioWinnersSummaryResponse as a JSON object with the keys title, amount and
 * currencyCode, all as nullable strings through one shared adapter. fromJson records the keys it
 * finds in a mask. It uses the plain constructor when all three appear, and otherwise the
 * reflective defaults constructor cached in constructorRef. toJson writes the keys back in the
 * same order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapter for DralelioWinnersSummaryResponse. The order of options sets the when indices and the
 * mask bits.
 */
class `DralelioWinnersSummaryResponseJsonAdapter`(moshi: Moshi) :
    JsonAdapter<DralelioWinnersSummaryResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "amount", "currencyCode")

  /**
   * One nullable String adapter is shared by all three fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Looked up on the first decode that misses a key and reused afterwards; concurrent first calls
   * may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DralelioWinnersSummaryResponse>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("DralelioWinnersSummaryResponse").append(')') }

  override fun fromJson(reader: JsonReader): DralelioWinnersSummaryResponse {
    var title: String? = null
    var amount: String? = null
    var currencyCode: String? = null

    // Starts with every bit set; reading a key clears bit 1 shl its index, JSON null included, so
    // an explicit null also overrides the default.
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
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          amount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          currencyCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // All three keys clear bits 0x1, 0x2 and 0x4, giving 0xfffffff8; a payload with only amount
    // leaves 0xfffffffd, so title and currencyCode take their declared defaults of null via the
    // reflective path.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DralelioWinnersSummaryResponse(
          title = title,
          amount = amount,
          currencyCode = currencyCode
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DralelioWinnersSummaryResponse> =
          this.constructorRef ?:
          DralelioWinnersSummaryResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Arguments follow the getDeclaredConstructor types: three strings, the mask, then null for
      // the marker.
      return localConstructor.newInstance(
          title,
          amount,
          currencyCode,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the three keys in option order; null values go to the writer, whose null setting
   * decides whether they appear.
   */
  override fun toJson(writer: JsonWriter, value_: DralelioWinnersSummaryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("amount")
    nullableStringAdapter.toJson(writer, value_.amount)
    writer.name("currencyCode")
    nullableStringAdapter.toJson(writer, value_.currencyCode)
    writer.endObject()
  }
}
