/*
 * Reads and writes ProductShareLinkResponse as a JSON object whose only known key is shortLink.
 * fromJson records in bit 0 of mask0 whether the key appeared. If it did, the primary constructor
 * gets the read value, even a null; if not, the reflective constructor that takes the mask keeps
 * shortLink's default.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductShareLinkResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductShareLinkResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("shortLink")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "shortLink")

  @Volatile
  private var constructorRef: Constructor<ProductShareLinkResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ProductShareLinkResponse)"

  override fun fromJson(reader: JsonReader): ProductShareLinkResponse {
    var result0: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result0 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means only bit 0 was cleared, so shortLink was present. An empty object {} leaves
    // mask0 at -1 and takes the reflective branch.
    if (mask0 == 0xfffffffe.toInt()) {
      return ProductShareLinkResponse(
        shortLink = result0
      )
    } else {
      // The constructor is looked up once and cached in constructorRef; the trailing null in
      // newInstance fills the marker parameter.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ProductShareLinkResponse::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(
          result0,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws. A null shortLink may be dropped from the output when the writer skips
   * nulls.
   */
  override fun toJson(writer: JsonWriter, value_: ProductShareLinkResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shortLink")
    nullableStringAdapter.toJson(writer, value_.shortLink)
    writer.endObject()
  }
}
