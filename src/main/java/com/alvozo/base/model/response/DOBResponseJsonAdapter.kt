/*
 * Converts DOBResponse to and from JSON with Moshi. fromJson reads minYear and maxYear through a
 * shared Int adapter, skips unknown keys, and builds the object only after the JSON object closes.
 * Both fields are required and have no defaults, so no mask or reflected constructor is needed.
 * toJson writes both fields in a fixed order.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName")
class DOBResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DOBResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("minYear", "maxYear")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "minYear")

  override fun toString(): String = "GeneratedJsonAdapter(DOBResponse)"

  override fun fromJson(reader: JsonReader): DOBResponse {
    reader.beginObject()
    // These nullable holders show whether each key was seen; a key that is still null after the
    // loop is missing and throws below.
    var minYear: Int? = null
    var maxYear: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for minYear throws here instead of being treated as an absent
          // key.
          minYear = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minYear", "minYear",
              reader)
        }
        1 -> {
          maxYear = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxYear", "maxYear",
              reader)
        }
      }
    }
    reader.endObject()
    return DOBResponse(
      minYear = minYear ?: throw Util.missingProperty("minYear", "minYear", reader),
      maxYear = maxYear ?: throw Util.missingProperty("maxYear", "maxYear", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DOBResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minYear")
    intAdapter.toJson(writer, value.minYear)
    writer.name("maxYear")
    intAdapter.toJson(writer, value.maxYear)
    writer.endObject()
  }
}
