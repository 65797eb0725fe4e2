/*
 * Converts SetEmailRequest to and from a JSON object with keys email and isEmailVerified, using a
 * nullable String adapter and a nullable Boolean adapter. fromJson clears a mask bit for each key
 * it reads. If both keys came, it calls the primary constructor; otherwise it calls the cached
 * reflective default-arguments constructor so absent properties keep their defaults. toJson always
 * writes both keys in that order.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SetEmailRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetEmailRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "isEmailVerified")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "email")

  /**
   * The adapter is requested for the boxed Boolean type, so a JSON null maps to a null property.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEmailVerified")

  @Volatile
  private var constructorRef: Constructor<SetEmailRequest>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SetEmailRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): SetEmailRequest {
    var mask0 = -1
    var email: String? = null
    var isEmailVerified: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0001.inv()
        }
        1 -> {
          // Reading the key clears bit 1 even when the value is null, so an explicit null counts
          // as present.
          isEmailVerified = nullableBooleanAdapter.fromJson(reader)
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
    // 0xFFFF_FFFC means both keys were read. For {"isEmailVerified":true}, mask0 is 0xFFFF_FFFE,
    // so email takes its default of null.
    return if (mask0 == 0xFFFF_FFFC.toInt()) {
       SetEmailRequest(
          email = email,
          isEmailVerified = isEmailVerified,
      )
    } else {
      // The parameter types follow the property types: String, boxed Boolean, then the int mask
      // and the marker.
      val localConstructor = this.constructorRef ?:
          SetEmailRequest::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          email,
          isEmailVerified,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SetEmailRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("isEmailVerified")
    nullableBooleanAdapter.toJson(writer, value_.isEmailVerified)
    writer.endObject()
  }
}
