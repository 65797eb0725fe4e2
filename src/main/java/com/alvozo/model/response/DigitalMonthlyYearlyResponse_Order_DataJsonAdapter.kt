/*
 * Maps a Data record to and from JSON; the record has fifteen optional string, integer and double
 * fields plus a required boolean isHeader. fromJson reads each matched name through one of four
 * delegate adapters and clears one bit per name in mask0; only isHeader rejects a JSON null. With
 * all sixteen names present, it calls the constructor directly. Otherwise the cached
 * default-arguments constructor gets the mask, so absent fields take their declared defaults.
 * toJson writes all sixteen names in option order, using transaction_time for transactionTime.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * class DigitalMonthlyYearlyResponse_Order_DataJsonAdapter : JsonAdapter<DigitalMonthlyYearlyResponse.Order.Data>
 * ```
 *
 */
class DigitalMonthlyYearlyResponse_Order_DataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DigitalMonthlyYearlyResponse.Order.Data>() {
  /**
   * Each name's index here equals its when branch number and its mask bit position, so index n
   * clears bit 1 shl n; transaction_time is the only snake_case name and maps to transactionTime.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "storeId",
    "customerId",
    "assetId",
    "amount",
    "savings",
    "tax",
    "entries",
    "transactionNumber",
    "transaction_time",
    "currencyCode",
    "storeName",
    "storeNumber",
    "assetUrl",
    "key",
    "isHeader",
  )

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "storeId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
    moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

  /**
   * Unlike the other delegates, this one is typed non-null Boolean, because isHeader is the only
   * property that cannot hold null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isHeader")

  @Volatile
  private var constructorRef: Constructor<DigitalMonthlyYearlyResponse.Order.Data>? = null

  override fun toString(): String = buildString(61) {
    append("GeneratedJsonAdapter(").append("DigitalMonthlyYearlyResponse.Order.Data").append(')')
  }

  override fun fromJson(reader: JsonReader): DigitalMonthlyYearlyResponse.Order.Data {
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
    // Starts as false rather than null because, when isHeader is absent, this value fills the
    // primitive boolean slot of the default-arguments constructor, where the set mask bit makes
    // the declared default win.
    var isHeader: Boolean? = false
    // Uses the sixteen low bits, one per name; for the fifteen nullable fields, a JSON null still
    // clears the bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value; its bit is simply cleared again.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          storeId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          customerId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          assetId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          amount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          savings = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          tax = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          entries = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          transactionNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          transactionTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          currencyCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          storeName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          storeNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          assetUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          isHeader = booleanAdapter.fromJson(reader)
          // The error names both the property and its JSON name.
          if (isHeader == null) {
            throw Util.unexpectedNull("isHeader", "isHeader", reader)
          }
          mask0 = mask0 and 0x00008000.inv()
        }
      }
    }
    reader.endObject()
    // 0xffff0000 means bits 0 to 15 are all clear, so each of the sixteen names appeared; for
    // example, a record with every name except savings and tax keeps bits 0x20 and 0x40, giving
    // mask0 = 0xffff0060, so the else branch gives those two their defaults.
    return if (mask0 == 0xffff0000.toInt()) {
      DigitalMonthlyYearlyResponse.Order.Data(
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
        isHeader = isHeader!!,
      )
    } else {
      // The parameter list is the sixteen property types in declaration order, then the Int mask
      // and the marker type; any change to the Data constructor must be mirrored here, or the
      // lookup fails with NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DigitalMonthlyYearlyResponse.Order.Data> =
        this.constructorRef ?:
            DigitalMonthlyYearlyResponse.Order.Data::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaObjectType, Double::class.javaObjectType,
            Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaObjectType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The arguments must follow the same order as the parameter types above, and the final null
      // fills the marker parameter.
      localConstructor.newInstance(
        id,
        storeId,
        customerId,
        assetId,
        amount,
        savings,
        tax,
        entries,
        transactionNumber,
        transactionTime,
        currencyCode,
        storeName,
        storeNumber,
        assetUrl,
        key,
        isHeader,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DigitalMonthlyYearlyResponse.Order.Data?) {
    // Throws rather than writing null; wrap the adapter with nullSafe() to serialize a nullable
    // Data.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // For nullable fields, a null value is either written as JSON null or has its name dropped,
    // depending on the writer's serializeNulls setting.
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
    booleanAdapter.toJson(writer, value_.isHeader)
    writer.endObject()
  }
}
