/*
 * Reads and writes ProductResponse.Highlight as a JSON object whose single name key holds a nested
 * HighlightDetail object. The nested object is handled by the adapter Moshi supplies for
 * HighlightDetail. fromJson tracks in mask whether name was present and chooses between the direct
 * constructor and the cached default-argument constructor. toJson always emits the name key.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class ProductResponse_HighlightJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProductResponse.Highlight>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  /**
   * The JSON key and the Kotlin property are both called name here.
   */
  private val nullableHighlightDetailAdapter: JsonAdapter<ProductResponse.HighlightDetail?> =
      moshi.adapter(ProductResponse.HighlightDetail::class.java, emptySet(), "name")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ProductResponse.Highlight").append(')') }

  @Volatile
  private var constructorRef: Constructor<ProductResponse.Highlight>? = null

  public override fun fromJson(reader: JsonReader): ProductResponse.Highlight {
    var name: ProductResponse.HighlightDetail? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableHighlightDetailAdapter.fromJson(reader)
          // Presence is recorded by assigning the one-field mask outright. A JSON null still
          // counts as present, so it replaces the default.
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
    // A missing name key leaves mask at -1, so the reflective branch applies the property's
    // default.
    return if (mask == 0xfffffffe.toInt()) {
      // All parameters are present
      ProductResponse.Highlight(
        name = name
      )
    } else {
      // The parameter types must match the declared constructor exactly: the HighlightDetail, then
      // the Int mask, then the marker type.
      val localConstructorRef = constructorRef
          ?: ProductResponse.Highlight::class.java.getDeclaredConstructor(
              ProductResponse.HighlightDetail::class.java,
              Int::class.javaPrimitiveType, 
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
            }
      val result = localConstructorRef.newInstance(
          name, 
          mask,
          null
          )
      result
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ProductResponse.Highlight?) {
    // Null input throws rather than writing JSON null, and nullSafe() is the way to allow null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableHighlightDetailAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
