/*
 * Reads and writes ProductResponse.HighlightDetail as a JSON object with a single matched_tokens
 * key holding a list of nullable strings. fromJson records in mask whether that key was seen. It
 * then picks either the direct constructor or the reflectively found default-argument constructor.
 * toJson always writes the key.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class ProductResponse_HighlightDetailJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProductResponse.HighlightDetail>() {
  /**
   * Only index 0 exists, so every other name yields -1 and is skipped along with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("matched_tokens")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(
      List::class.java, String::class.java), emptySet(), "matchedTokens")

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("ProductResponse.HighlightDetail").append(')') }

  @Volatile
  private var constructorRef: Constructor<ProductResponse.HighlightDetail>? = null

  public override fun fromJson(reader: JsonReader): ProductResponse.HighlightDetail {
    var matchedTokens: List<String?>? = null
    // With one field, presence is recorded by assigning 0xfffffffe directly instead of clearing
    // bit 0. A repeated key gives the same mask, and the last value read wins.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          matchedTokens = nullableListOfNullableStringAdapter.fromJson(reader)
          mask = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If matched_tokens never appeared, mask stays -1 with bit 0 set, so the default-argument
    // constructor substitutes the declared default.
    return if (mask == 0xfffffffe.toInt()) {
      // All parameters are present
      ProductResponse.HighlightDetail(
        matchedTokens = matchedTokens
      )
    } else {
      // Looked up once and cached. The Int parameter receives the mask, and the last parameter
      // takes the marker, which is passed as null below.
      val localConstructorRef = constructorRef
          ?: ProductResponse.HighlightDetail::class.java.getDeclaredConstructor(
              List::class.java,
              Int::class.javaPrimitiveType, 
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
            }
      val result = localConstructorRef.newInstance(
          matchedTokens, 
          mask,
          null
          )
      result
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ProductResponse.HighlightDetail?) {
    // Writing null requires wrapping this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("matched_tokens")
    nullableListOfNullableStringAdapter.toJson(writer, value_.matchedTokens)
    writer.endObject()
  }
}
