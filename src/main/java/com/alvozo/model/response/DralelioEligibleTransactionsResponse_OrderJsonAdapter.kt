/*
 * Turns one JSON object into an Order and back. fromJson matches each key against a fixed table of
 * fourteen names, decodes its value with the adapter for that property's type, and clears that
 * key's bit in a mask. Once the object closes, the mask picks either the plain constructor or a
 * cached reflective one that fills missing properties with their declared defaults. toJson writes
 * the same fourteen keys in table order, so the names, the when branches and the bit numbers must
 * stay in step.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes DralelioEligibleTransactionsResponse.Order. Every property is nullable, so
 * absent keys, JSON nulls and unknown keys never fail a read.
 */
class DralelioEligibleTransactionsResponse_OrderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DralelioEligibleTransactionsResponse.Order>() {
  /**
   * Index n in this table is when branch n and mask bit n in fromJson, so inserting or reordering
   * a name shifts all three together. The JSON key "transaction_time" feeds the property
   * transactionTime.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "storeId", "customerId",
      "assetId", "amount", "savings", "tax", "entries", "transactionNumber", "transaction_time",
      "currencyCode", "storeName", "storeNumber", "assetUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  /**
   * Int::class.javaObjectType asks Moshi for the boxed Integer adapter, so a JSON null decodes to
   * null instead of failing. This one adapter serves storeId, customerId, assetId and entries.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "storeId")

  /**
   * Shared by amount, savings and tax, and the boxed Double type keeps a JSON null readable as
   * null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "amount")

  @Volatile
  private var constructorRef:
      Constructor<DralelioEligibleTransactionsResponse.Order>? = null

  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("DralelioEligibleTransactionsResponse.Order").append(')') }

  override fun fromJson(reader: JsonReader): DralelioEligibleTransactionsResponse.Order {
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
    // All 32 bits start set, and each recognized key clears its own bit, so a low bit still set
    // after the loop marks a key that never appeared. A key given as JSON null still clears its
    // bit, so that property ends up null rather than taking its default. A repeated key overwrites
    // the earlier value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          storeId = nullableIntAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          customerId = nullableIntAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          assetId = nullableIntAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
        4 -> {
          amount = nullableDoubleAdapter.fromJson(reader)
          mask = mask and (0x10.inv())
        }
        5 -> {
          savings = nullableDoubleAdapter.fromJson(reader)
          mask = mask and (0x20.inv())
        }
        6 -> {
          tax = nullableDoubleAdapter.fromJson(reader)
          mask = mask and (0x40.inv())
        }
        7 -> {
          entries = nullableIntAdapter.fromJson(reader)
          mask = mask and (0x80.inv())
        }
        8 -> {
          transactionNumber = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x100.inv())
        }
        9 -> {
          transactionTime = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x200.inv())
        }
        10 -> {
          currencyCode = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x400.inv())
        }
        11 -> {
          storeName = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x800.inv())
        }
        12 -> {
          storeNumber = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x1000.inv())
        }
        13 -> {
          assetUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x2000.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffc000 is -1 with bits 0 through 13 cleared, which happens only when all fourteen keys
    // were read, and then the ordinary constructor receives every value. Example: a body lacking
    // only "tax" (bit 6) and "assetUrl" (bit 13) ends with mask 0xffffe040 and takes the else
    // branch.
    if (mask == 0xffffc000.toInt()) {
      return DralelioEligibleTransactionsResponse.Order(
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
        assetUrl = assetUrl
      )
    } else {
      // The lookup asks for the fourteen property types in declaration order, then a primitive int
      // for the mask and the marker type. newInstance passes the read mask, so each parameter
      // whose bit is still set takes its default from the Order declaration, and the trailing null
      // fills the marker slot.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DralelioEligibleTransactionsResponse.Order> =
          this.constructorRef ?:
          DralelioEligibleTransactionsResponse.Order::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Double::class.javaObjectType,
              Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaObjectType, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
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
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DralelioEligibleTransactionsResponse.Order?) {
    if (value_ == null) {
      throw NullPointerException("""value_ was null! Wrap in .nullSafe() to write nullable values.""")
    }
    // Every key is written on each call, even for null properties. The nullable adapters hand a
    // null to the writer, which by Moshi's default drops that name and value unless serializeNulls
    // is enabled.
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

    // Writes the snake_case key, so output read back by fromJson lands in transactionTime again.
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

    writer.endObject()
  }
}
