/*
 * Converts SetPinRequest to and from a JSON object whose only known key is pin. fromJson uses a
 * one-bit mask to choose between two paths. When pin was read, it calls the primary constructor;
 * otherwise it calls the cached reflective default-arguments constructor. toJson always writes
 * pin.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SetPinRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetPinRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "pin")

  @Volatile
  private var constructorRef: Constructor<SetPinRequest>? = null

  /**
   * The capacity 35 is 21 for the prefix, 13 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SetPinRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): SetPinRequest {
    // Only bit 0 is used, for pin; every other bit stays set.
    var mask0 = -1
    var pin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pin = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {} or an object with only unknown keys, mask0 stays -1, so the reflective constructor
    // supplies the default null for pin.
    return if (mask0 == 0xFFFF_FFFE.toInt()) {
       SetPinRequest(
          pin = pin,
      )
    } else {
      val localConstructor = this.constructorRef ?:
          SetPinRequest::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          pin,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SetPinRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pin")
    nullableStringAdapter.toJson(writer, value_.pin)
    writer.endObject()
  }
}
