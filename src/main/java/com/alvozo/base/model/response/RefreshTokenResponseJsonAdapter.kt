/*
 * Reads and writes RefreshTokenResponse as a JSON object with a single key, auth, and passes the
 * nested value to the Auth adapter that Moshi supplies. fromJson records in a bitmask whether auth
 * was seen. If it was, the plain constructor runs; if not, a cached reflective constructor lets
 * the Kotlin default fill the field in.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RefreshTokenResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RefreshTokenResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("auth")

  private val nullableAuthAdapter: JsonAdapter<RefreshTokenResponse.Auth?> =
      moshi.adapter(RefreshTokenResponse.Auth::class.java, emptySet(), "auth")

  @Volatile
  private var constructorRef: Constructor<RefreshTokenResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RefreshTokenResponse)"

  override fun fromJson(reader: JsonReader): RefreshTokenResponse {
    var auth: RefreshTokenResponse.Auth? = null
    // Every bit starts set, and clearing bit 0 marks auth as present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          auth = nullableAuthAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"auth":{...}} clears bit 0, so -1 and -2 gives -2 and the direct call runs. For {}
    // the mask stays -1, so auth takes its default, null.
    return if (mask0 == -2) {
      RefreshTokenResponse(
          auth = auth
      )
    } else {
      val localConstructor: Constructor<RefreshTokenResponse> = this.constructorRef ?:
          RefreshTokenResponse::class.java.getDeclaredConstructor(RefreshTokenResponse.Auth::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          auth,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RefreshTokenResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("auth")
    nullableAuthAdapter.toJson(writer, value_.auth)
    writer.endObject()
  }
}
