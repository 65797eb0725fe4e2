/*
 * Converts one DigitalMonthlyYearlyResponse.Order.Data record to and from JSON. The record holds
 * store, customer, amount, transaction and asset fields plus key and isHeader. fromJson reads
 * sixteen names through four adapters shared by value type and marks each name seen in a
 * sixteen-bit mask. It then builds the object directly, or through a cached default-filling
 * constructor when some names are missing. isHeader is the only non-nullable field, and toJson
 * writes all sixteen names in option order.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

public class DigitalMonthlyYearlyResponse_Order_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DigitalMonthlyYearlyResponse.Order.Data>() {
  /**
   * The position in this list is the selectName result, the when branch and the mask bit, so a new
   * field must be appended here and handled in all three places. The JSON name "transaction_time"
   * feeds the property transactionTime.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "storeId", "customerId",
      "assetId", "amount", "savings", "tax", "entries", "transactionNumber", "transaction_time",
      "currencyCode", "storeName", "storeNumber", "assetUrl", "key", "isHeader")

  /**
   * This String? adapter serves eight fields. The Int? adapter serves four fields, the Double?
   * adapter serves three, and booleanAdapter serves isHeader alone.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "storeId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "amount")

  /**
   * The primitive Boolean type is used here because isHeader cannot be null, unlike every other
   * field.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isHeader")

  // Cached synthetic constructor that applies the defaults for absent fields.
  @Volatile
  private var constructorRef: Constructor<DigitalMonthlyYearlyResponse.Order.Data>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(DigitalMonthlyYearlyResponse.Order.Data)"

  public override fun fromJson(reader: JsonReader): DigitalMonthlyYearlyResponse.Order.Data {
    var id: String? = null
    var storeId: Int? = null
    var customerId: Int? = null
    var assetId: Int? = null
    var amount: Double? = null
    var savings: Double? = null
    var tax: Double? = null
    var entries: Int? = null
    var transactionNumber: String? = null
    var transactionTime: String? = null
    var currencyCode: String? = null
    var storeName: String? = null
    var storeNumber: String? = null
    var assetUrl: String? = null
    var key: String? = null
    // It starts as false only so the variable holds a value. If isHeader is absent, bit 15 stays
    // set and the constructor applies the declared default instead.
    var isHeader: Boolean = false
    // One cleared bit per field read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          storeId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          customerId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          assetId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          amount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          savings = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          tax = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          entries = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          transactionNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          transactionTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          currencyCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          storeName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          storeNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          assetUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          // If the adapter yields null, reading stops with the exception built by
          // Util.unexpectedNull, which names both the property and the JSON name. The mask is then
          // never updated.
          isHeader = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isHeader", "isHeader", reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seeing all sixteen names clears bits 0 to 15, turning -1 into -65536. A record missing only
    // assetUrl keeps bit 13 set: -65536 + 8192 = -57344, so it takes the constructor path below.
    if (mask0 == -65536) {
      // Every field was present, so no defaults are needed.
      return DigitalMonthlyYearlyResponse.Order.Data(
          id = id,
          storeId = storeId,
          customerId = customerId,
          assetId = assetId,
          amount = amount,
          savings = savings,
          tax = tax,
          entries = entries,
          transactionNumber = transactionNumber,
          transactionTime = transactionTime,
          currencyCode = currencyCode,
          storeName = storeName,
          storeNumber = storeNumber,
          assetUrl = assetUrl,
          key = key,
          isHeader = isHeader
      )
    }
    // The lookup uses the sixteen field types in declaration order, with isHeader as a primitive
    // boolean, followed by the Int mask and the marker. The newInstance arguments must follow
    // exactly this order.
    val localConstructor: Constructor<DigitalMonthlyYearlyResponse.Order.Data> = this.constructorRef
        ?: DigitalMonthlyYearlyResponse.Order.Data::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
        Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
        Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For absent fields, the null or false passed here is ignored because their mask bits are set;
    // the trailing null fills the marker.
    return localConstructor.newInstance(id, storeId, customerId, assetId, amount, savings, tax,
        entries, transactionNumber, transactionTime, currencyCode, storeName, storeNumber, assetUrl,
        key, isHeader, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: DigitalMonthlyYearlyResponse.Order.Data?) {
    // A null record is rejected, so writing a nullable Data requires the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All sixteen names are emitted on every call, including those whose values are null.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("storeId")
    nullableIntAdapter.toJson(writer, value_.storeId)
    writer.name("customerId")
    nullableIntAdapter.toJson(writer, value_.customerId)
    writer.name("assetId")
    nullableIntAdapter.toJson(writer, value_.assetId)
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value_.amount)
    writer.name("savings")
    nullableDoubleAdapter.toJson(writer, value_.savings)
    writer.name("tax")
    nullableDoubleAdapter.toJson(writer, value_.tax)
    writer.name("entries")
    nullableIntAdapter.toJson(writer, value_.entries)
    writer.name("transactionNumber")
    nullableStringAdapter.toJson(writer, value_.transactionNumber)
    writer.name("transaction_time")
    nullableStringAdapter.toJson(writer, value_.transactionTime)
    writer.name("currencyCode")
    nullableStringAdapter.toJson(writer, value_.currencyCode)
    writer.name("storeName")
    nullableStringAdapter.toJson(writer, value_.storeName)
    writer.name("storeNumber")
    nullableStringAdapter.toJson(writer, value_.storeNumber)
    writer.name("assetUrl")
    nullableStringAdapter.toJson(writer, value_.assetUrl)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("isHeader")
    // isHeader is always written as true or false, never null.
    booleanAdapter.toJson(writer, value_.isHeader)
    writer.endObject()
  }
}
