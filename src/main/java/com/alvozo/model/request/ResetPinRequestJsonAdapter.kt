/*
 * Converts ResetPinRequest to and from a JSON object with keys dialCode and phone, reading and
 * writing both through one shared nullable String adapter. fromJson records in a bitmask which
 * keys appeared. If both appeared, it calls the primary constructor; otherwise it reflectively
 * calls the default-arguments constructor, so missing properties get their declared defaults. That
 * constructor is cached in constructorRef after first use.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class ResetPinRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResetPinRequest>() {
  /**
   * The indices drive the when in fromJson: 0 is dialCode, 1 is phone, and selectName returns -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dialCode", "phone")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "dialcode")

  @Volatile
  private var constructorRef: Constructor<ResetPinRequest>? = null

  /**
   * The capacity 37 is the exact length: 21 for the prefix, 15 for the name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ResetPinRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): ResetPinRequest {
    var mask0 = -1
    var dialcode: String? = null
    var phone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dialcode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0001.inv()
        }
        1 -> {
          phone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A bit is cleared whenever its key is read, even if the value is JSON null, and 0xFFFF_FFFC
    // means both bits were cleared. With only phone present, mask0 is 0xFFFF_FFFD, so the
    // reflective path gives dialcode its default.
    return if (mask0 == 0xFFFF_FFFC.toInt()) {
       ResetPinRequest(
          dialcode = dialcode,
          phone = phone,
      )
    } else {
      val localConstructor = this.constructorRef ?:
          ResetPinRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          dialcode,
          phone,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResetPinRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dialCode")
    nullableStringAdapter.toJson(writer, value_.dialcode)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.endObject()
  }
}
