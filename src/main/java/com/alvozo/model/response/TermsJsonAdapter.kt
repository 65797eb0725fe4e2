/*
 * Reads and writes Terms as a JSON object with the keys type, title and content, all nullable
 * strings through one shared adapter. fromJson matches each name against options, stores the
 * value, and clears that key's bit in mask0. When all three keys appeared it calls the constructor
 * directly; otherwise it uses the reflective defaults constructor, found once and kept in
 * constructorRef.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class `TermsJsonAdapter`(moshi: Moshi) : JsonAdapter<Terms>() {
  /**
   * The position of each name sets its when branch and the mask bit 1 shl index, so reorder them
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "content")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<Terms>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Terms").append(')') }

  override fun fromJson(reader: JsonReader): Terms {
    var type: String? = null
    var title: String? = null
    var content: String? = null

    // Unknown keys are skipped and leave the mask alone; a key read with a JSON null still clears
    // its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // For example, {"title":"x"} leaves 0xfffffffd rather than 0xfffffff8, so type and content
    // fall back to their declared defaults of null via the reflective path.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Terms(
          type = type,
          title = title,
          content = content
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Terms> = this.constructorRef ?:
          Terms::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Arguments follow the getDeclaredConstructor types: three strings, the mask, then null for
      // the marker.
      return localConstructor.newInstance(
          type,
          title,
          content,
          mask0,
          null
      )
    }
  }

  /**
   * Always writes the three keys in option order; null values are left to the writer's null
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: Terms?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
