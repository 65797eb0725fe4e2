/*
 * Reads and writes CMSPagesResponse as a JSON object with Moshi. One nullable String adapter is
 * shared by all three values. fromJson matches keys against a fixed option list and marks the keys
 * it found in a bit mask. That mask picks between the plain constructor and Kotlin's defaults
 * constructor. toJson writes the three properties back in a fixed order.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CMSPagesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CMSPagesResponse>() {
  /**
   * Option indexes 0, 1 and 2 map to type, title and content, and select the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "content")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<CMSPagesResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CMSPagesResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CMSPagesResponse {
    var type: String? = null
    var title: String? = null
    var content: String? = null
    // Bits 0 to 2 stand for type, title and content, and reading a key clears its bit. A key given
    // an explicit JSON null still counts as present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with its low three bits cleared, meaning all three keys appeared.
    return if (mask0 == 0xfffffff8.toInt()) {
      CMSPagesResponse(
          type = type,
          title = title,
          content = content
      )
    } else {
      // If a key is absent, the mask goes to the defaults constructor. For example, if only title
      // is read, mask0 is 0xfffffffd: bits 0 and 2 stay set, so type and content take their
      // defaults. The reflective lookup is stored in constructorRef and reused on later calls.
      val localConstructor: Constructor<CMSPagesResponse> = this.constructorRef ?:
          CMSPagesResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          type,
          title,
          content,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CMSPagesResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("content")
    // Keys are always written in the order type, title, content.
    nullableStringAdapter.toJson(writer, value.content)
    writer.endObject()
  }
}
