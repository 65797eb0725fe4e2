/*
 * Converts PreferenceCenterResponse.Auth to and from a JSON object holding an expiry number and a
 * token string. fromJson reads the keys in any order, skips unknown ones and records in a mask
 * which of the two appeared. With both present it calls the constructor directly; otherwise it
 * uses the cached defaults constructor so missing properties take their null defaults. toJson
 * writes both keys back under the same names.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("DEPRECATION")
class PreferenceCenterResponse_AuthJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferenceCenterResponse.Auth>() {
  /**
   * Index 0 (expiry) maps to mask bit 0x1 and index 1 (token) to 0x2, so the order here must match
   * the when cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expiry", "token")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "expiry")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "token")

  @Volatile
  private var constructorRef: Constructor<PreferenceCenterResponse.Auth>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PreferenceCenterResponse.Auth)"

  override fun fromJson(reader: JsonReader): PreferenceCenterResponse.Auth {
    var expiry: Int? = null
    var token: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
              expiry = nullableIntAdapter.fromJson(reader)
              mask = mask and 0x1.inv()
            }
        1 -> {
              token = nullableStringAdapter.fromJson(reader)
              mask = mask and 0x2.inv()
            }
        -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
      }
    }
    reader.endObject()
    // Example: with only token present the mask is ~0x2 and bit 0 is still set, so expiry gets its
    // default of null through the reflective branch.
    if (mask == 3.inv()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PreferenceCenterResponse.Auth(
          expiry = expiry,
          token = token
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // Int::class.javaObjectType matches the nullable Int? parameter, while the mask uses the
        // primitive int; swapping them would make the lookup fail.
        localConstructor =
                PreferenceCenterResponse.Auth::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
        this.constructorRef = localConstructor
      }
      val `instance` = localConstructor.newInstance(
          expiry,
          token,
          mask,
          null
      )
      return `instance`
    }
  }

  override fun toJson(writer: JsonWriter, value: PreferenceCenterResponse.Auth?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("expiry")
    nullableIntAdapter.toJson(writer, value.expiry)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value.token)
    writer.endObject()
  }
}
