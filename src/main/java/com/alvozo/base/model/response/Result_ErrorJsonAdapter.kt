/*
 * Converts Result.Error to and from a JSON object with the keys code and message, both read and
 * written by one nullable String adapter. Unknown keys are skipped. Keys that are never seen take
 * the constructor defaults through a reflective constructor, which is cached the first time it is
 * needed.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Result_ErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Result.Error>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  @Volatile
  private var constructorRef: Constructor<Result.Error>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Result.Error)"

  override fun fromJson(reader: JsonReader): Result.Error {
    var code: String? = null
    var message: String? = null
    // Bit 0 marks code and bit 1 marks message, so clearing both gives -4.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"code":"E1"} yields -1 and -2 = -2, so the reflective path runs and message keeps
    // its default, null.
    return if (mask0 == -4) {
      Result.Error(
          code = code,
          message = message
      )
    } else {
      val localConstructor: Constructor<Result.Error> = this.constructorRef ?:
          Result.Error::class.java.getDeclaredConstructor(java.lang.String::class.java, java.lang.String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which parameters to default, and the final null fills the
      // marker parameter.
      localConstructor.newInstance(
          code,
          message,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Result.Error?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, and a null value follows the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
