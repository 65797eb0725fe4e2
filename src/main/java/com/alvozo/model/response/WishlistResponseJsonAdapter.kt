/*
 * Maps WishlistResponse to and from a JSON object whose Product key holds an array of longs, read
 * through a List<Long> adapter built from Moshi. Unknown keys are skipped. Because product has no
 * default, neither a mask nor a reflective constructor is needed.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.navigation.Utils

class WishlistResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WishlistResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Product")

  private val listOfLongAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "product")

  override fun toJson(writer: JsonWriter, value: WishlistResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Product")
    listOfLongAdapter.toJson(writer, value.product)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): WishlistResponse {
    var product: List<Long>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for Product fails at once instead of being stored.
          product = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "product", "Product", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If Product never appeared, product is still null here and missingProperty is thrown. If the
    // key repeats, the last value read wins.
    return WishlistResponse(
        product = product ?: throw Util.missingProperty("product", "Product",
            reader)
    )
  }

  override fun toString(): String = Utils.formatWithLength(
      38,
      "GeneratedJsonAdapter(WishlistResponse)",
      "toString(...)"
    )
}
