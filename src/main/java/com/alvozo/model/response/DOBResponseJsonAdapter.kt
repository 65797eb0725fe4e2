/*
 * Reads and writes DOBResponse through Moshi, where minYear and maxYear are both required
 * integers. fromJson stores each value as it is read and throws at once on an explicit JSON null.
 * After the object closes, it throws if either key never appeared. toJson writes both names in a
 * fixed order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DOBResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DOBResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("minYear", "maxYear")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "minYear")

  public override fun toString(): String = "GeneratedJsonAdapter(DOBResponse)"

  public override fun fromJson(reader: JsonReader): DOBResponse {
    // These locals are nullable so that a missing key can be told apart from one that was read,
    // and they stay null only when the key is absent.
    var minYear: Int? = null
    var maxYear: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          minYear = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minYear", "minYear",
              reader)
        }
        1 -> {
          maxYear = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxYear", "maxYear",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys not listed in options are consumed along with their values, including nested
          // objects or arrays, so they never cause an error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DOBResponse(
        minYear = minYear ?: throw Util.missingProperty("minYear", "minYear", reader),
        maxYear = maxYear ?: throw Util.missingProperty("maxYear", "maxYear", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DOBResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minYear")
    intAdapter.toJson(writer, value_.minYear)
    writer.name("maxYear")
    intAdapter.toJson(writer, value_.maxYear)
    writer.endObject()
  }
}
