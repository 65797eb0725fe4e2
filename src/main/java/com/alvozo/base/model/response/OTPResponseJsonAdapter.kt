/*
 * Converts OTPResponse to and from a JSON object with one otpToken key. fromJson clears bit 0 of a
 * mask when the key appears. It then uses the direct constructor if the key was present, and
 * otherwise the cached reflective constructor with defaults. toJson writes the key back under the
 * same name.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("DEPRECATION")
class OTPResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OTPResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("otpToken")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "otpToken")

  @Volatile
  private var constructorRef: Constructor<OTPResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(OTPResponse)"

  override fun fromJson(reader: JsonReader): OTPResponse {
    var otpToken: String? = null
    // -1 sets every bit, but only bit 0 matters here. Without the key the mask stays -1 and the
    // default of null applies, so the token is null whether the key is absent or explicitly null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
              otpToken = nullableStringAdapter.fromJson(reader)
              mask = mask and 0x1.inv()
            }
        -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
      }
    }
    reader.endObject()
    return if (mask == 0x1.inv()) {
      // All parameters with defaults are set, invoke the constructor directly
      OTPResponse(
          otpToken = otpToken
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The types are the String parameter, the primitive Int mask and DefaultConstructorMarker,
        // in that order.
        localConstructor = OTPResponse::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
        this.constructorRef = localConstructor
      }
      val `instance` = localConstructor.newInstance(
          otpToken,
          mask,
          null
      )
      `instance`
    }
  }

  override fun toJson(writer: JsonWriter, value: OTPResponse?) {
    // A null value throws here instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("otpToken")
    nullableStringAdapter.toJson(writer, value.otpToken)
    writer.endObject()
  }
}
