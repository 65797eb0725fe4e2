/*
 * Converts RefreshTokenResponse.Auth to and from a JSON object with the keys expiry, token and
 * resetPasswordRequired. One shared String adapter handles the first two keys and a Boolean
 * adapter handles the flag. fromJson clears one mask bit for each key it finds. If any key is
 * missing, it calls the defaults-aware constructor so the missing fields keep their declared
 * defaults.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RefreshTokenResponse_AuthJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RefreshTokenResponse.Auth>() {
  private val options: JsonReader.Options = JsonReader.Options.of("expiry", "token",
      "resetPasswordRequired")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "expiry")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "resetPasswordRequired")

  /**
   * Holds the reflective constructor after its first lookup; it is volatile so that a value cached
   * by one thread is seen by the others.
   */
  @Volatile
  private var constructorRef: Constructor<RefreshTokenResponse.Auth>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RefreshTokenResponse.Auth)"

  override fun fromJson(reader: JsonReader): RefreshTokenResponse.Auth {
    var expiry: String? = null
    var token: String? = null
    // This starts as null, but an absent key still ends up false through the constructor default,
    // while an explicit JSON null stays null.
    var resetPasswordRequired: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          expiry = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        1 -> {
          token = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
        2 -> {
          resetPasswordRequired = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returns -1 for a key not in options, and both the name and the value must
          // be consumed to keep the reader in step.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 means bits 0 to 2 are all cleared. Example: when only token is present, -1 and -3 gives
    // -3, so expiry defaults to null and resetPasswordRequired to false.
    return if (mask0 == -8) {
      RefreshTokenResponse.Auth(
          expiry = expiry,
          token = token,
          resetPasswordRequired = resetPasswordRequired
      )
    } else {
      val localConstructor: Constructor<RefreshTokenResponse.Auth> = this.constructorRef ?:
          RefreshTokenResponse.Auth::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          expiry,
          token,
          resetPasswordRequired,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RefreshTokenResponse.Auth?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("expiry")
    nullableStringAdapter.toJson(writer, value_.expiry)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("resetPasswordRequired")
    nullableBooleanAdapter.toJson(writer, value_.resetPasswordRequired)
    writer.endObject()
  }
}
