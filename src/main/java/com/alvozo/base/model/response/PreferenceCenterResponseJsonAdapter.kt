/*
 * Converts PreferenceCenterResponse to and from a JSON object with url and auth keys. The auth
 * value is handed to the adapter Moshi supplies for Auth, so that adapter reads and writes the
 * nested object. fromJson tracks in a two-bit mask which keys appeared. It builds the object
 * directly when both keys appeared, and otherwise through a cached constructor that gives absent
 * keys their defaults.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("DEPRECATION")
class PreferenceCenterResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferenceCenterResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "auth")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "url")

  /**
   * The whole nested object goes to this adapter when parsing, including any keys that Auth itself
   * does not read.
   */
  private val nullableAuthAdapter: JsonAdapter<PreferenceCenterResponse.Auth?> =
      moshi.adapter<PreferenceCenterResponse.Auth?>(PreferenceCenterResponse.Auth::class.java,
      emptySet(), "auth")

  @Volatile
  private var constructorRef: Constructor<PreferenceCenterResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PreferenceCenterResponse)"

  override fun fromJson(reader: JsonReader): PreferenceCenterResponse {
    var url: String? = null
    var auth: PreferenceCenterResponse.Auth? = null
    // Bit 0 stands for url and bit 1 for auth. Reading a key clears its bit even when its value is
    // null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
              url = nullableStringAdapter.fromJson(reader)
              mask = mask and 0x1.inv()
            }
        1 -> {
              auth = nullableAuthAdapter.fromJson(reader)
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
    // 3.inv() means both bits are cleared. Example: a body with only url leaves mask = ~0x1, so
    // bit 1 is still set, the reflective branch runs and auth takes its default of null.
    if (mask == 3.inv()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PreferenceCenterResponse(
          url = url,
          auth = auth
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        localConstructor =
                PreferenceCenterResponse::class.java.getDeclaredConstructor(String::class.java,
                PreferenceCenterResponse.Auth::class.java, Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java)
        this.constructorRef = localConstructor
      }
      val `instance` = localConstructor.newInstance(
          url,
          auth,
          mask,
          null
      )
      return `instance`
    }
  }

  override fun toJson(writer: JsonWriter, value: PreferenceCenterResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("auth")
    nullableAuthAdapter.toJson(writer, value.auth)
    writer.endObject()
  }
}
