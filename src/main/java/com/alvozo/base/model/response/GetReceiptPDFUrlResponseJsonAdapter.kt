/*
 * Parses and writes GetReceiptPDFUrlResponse, whose only property is assetUrl. fromJson uses a
 * one-bit mask to track whether the name appeared and picks either the primary constructor or the
 * cached default-arguments constructor.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetReceiptPDFUrlResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetReceiptPDFUrlResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("assetUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "assetUrl")

  @Volatile
  private var constructorRef: Constructor<GetReceiptPDFUrlResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(GetReceiptPDFUrlResponse)"

  override fun fromJson(reader: JsonReader): GetReceiptPDFUrlResponse {
    var assetUrl: String? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit "assetUrl": null still clears the bit, so the null comes from the JSON
          // rather than from the default.
          assetUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 0 matters. {"assetUrl":"x"} gives -2 and the direct constructor, while {} leaves -1
    // with bit 0 set, so the constructor applies the default of null.
    if (mask == -2) {
      return GetReceiptPDFUrlResponse(
          assetUrl = assetUrl
      )
    }
    // Missing properties take the class defaults through the synthetic constructor.
    val localConstructor: Constructor<GetReceiptPDFUrlResponse> = this.constructorRef
        ?: GetReceiptPDFUrlResponse::class.java.getDeclaredConstructor(String::class.java,
        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(assetUrl, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: GetReceiptPDFUrlResponse?) {
    // A null value is refused rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assetUrl")
    nullableStringAdapter.toJson(writer, value.assetUrl)
    writer.endObject()
  }
}
