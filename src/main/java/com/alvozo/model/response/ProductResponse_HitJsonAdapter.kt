/*
 * Converts ProductResponse.Hit to and from a JSON object with the keys document, highlight,
 * highlights and text_match. Each value is delegated to the Moshi adapter for its type, with
 * text_match read as a nullable Long. fromJson reads keys in any order, skips unknown ones, and
 * clears one mask bit per key seen. A full mask leads to the direct constructor, and a partial
 * mask leads to the reflective default-argument constructor cached in constructorRef. toJson
 * writes the four keys back in a fixed order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class ProductResponse_HitJsonAdapter(moshi: Moshi) : JsonAdapter<ProductResponse.Hit>() {
  /**
   * The position of each name here is the index matched by the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("document", "highlight",
      "highlights", "text_match")

  private val nullableDocumentAdapter: JsonAdapter<ProductResponse.Hit.Document?> =
      moshi.adapter(ProductResponse.Hit.Document::class.java, emptySet(), "document")

  private val nullableHighlightAdapter: JsonAdapter<ProductResponse.Highlight?> =
      moshi.adapter(ProductResponse.Highlight::class.java, emptySet(), "highlight")

  /**
   * Both the single highlight object and this list of highlights are read. The list elements go
   * through Moshi's adapter for HighlightDetail.
   */
  private val nullableListOfNullableHighlightDetailAdapter:
      JsonAdapter<List<ProductResponse.HighlightDetail?>?> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
      ProductResponse.HighlightDetail::class.java), emptySet(), "highlights")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "textMatch")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ProductResponse.Hit").append(')') }

  @Volatile
  private var constructorRef: Constructor<ProductResponse.Hit>? = null

  public override fun fromJson(reader: JsonReader): ProductResponse.Hit {
    var document: ProductResponse.Hit.Document? = null
    var highlight: ProductResponse.Highlight? = null
    var highlights: List<ProductResponse.HighlightDetail?>? = null
    var textMatch: Long? = null
    // The bits are document 0x1, highlight 0x2, highlights 0x4 and text_match 0x8. Reading a key
    // clears its bit even when the value is null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          document = nullableDocumentAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          highlight = nullableHighlightAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          highlights = nullableListOfNullableHighlightDetailAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          textMatch = nullableLongAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits are clear. For example, a hit with only document and
    // text_match leaves 0xfffffff6, so highlight and highlights take their declared defaults.
    return if (mask == 0xfffffff0.toInt()) {
      // All parameters are present
      ProductResponse.Hit(
        document = document,
        highlight = highlight,
        highlights = highlights,
        textMatch = textMatch
      )
    } else {
      // The parameter list mirrors the four properties in order, followed by the Int mask and the
      // marker type. A mismatch makes getDeclaredConstructor throw NoSuchMethodException.
      val localConstructorRef = constructorRef
          ?: ProductResponse.Hit::class.java.getDeclaredConstructor(
              ProductResponse.Hit.Document::class.java,
              ProductResponse.Highlight::class.java, 
              List::class.java, 
              Long::class.javaObjectType, 
              Int::class.javaPrimitiveType, 
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
            }
      // The arguments follow the same order as the lookup above, and the final null stands in the
      // marker slot.
      val result = localConstructorRef.newInstance(
          document, 
          highlight, 
          highlights, 
          textMatch, 
          mask,
          null
          )
      result
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ProductResponse.Hit?) {
    // Null is refused; wrap the adapter with nullSafe() to write it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every name is emitted even when its field is null. Whether the null value actually appears
    // in the output depends on the writer's serializeNulls setting.
    writer.name("document")
    nullableDocumentAdapter.toJson(writer, value_.document)
    writer.name("highlight")
    nullableHighlightAdapter.toJson(writer, value_.highlight)
    writer.name("highlights")
    nullableListOfNullableHighlightDetailAdapter.toJson(writer, value_.highlights)
    writer.name("text_match")
    nullableLongAdapter.toJson(writer, value_.textMatch)
    writer.endObject()
  }
}
