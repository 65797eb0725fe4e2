/*
 * Converts Auth to and from a JSON object with Moshi, using nested Int and String adapters for the
 * values. fromJson records which keys appeared in a bit mask. When both keys appeared it calls the
 * plain constructor; otherwise it calls Kotlin's defaults constructor. toJson writes both
 * properties back.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthJsonAdapter(moshi: Moshi) : JsonAdapter<Auth>() {
  /**
   * Index order must match the when branches in fromJson: 0 is expiry, 1 is token.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expiry", "token")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "expiry")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "token")

  @Volatile
  private var constructorRef: Constructor<Auth>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Auth").append(')')
  }

  override fun fromJson(reader: JsonReader): Auth {
    var expiry: Int? = null
    var token: String? = null
    // Starts with every bit set. Reading a key clears its bit even when the value is JSON null, so
    // a bit still set means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values instead of failing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          expiry = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          token = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Both low bits cleared means both keys were present, so the plain constructor is enough.
    return if (mask0 == 0xfffffffc.toInt()) {
      Auth(
          expiry = expiry,
          token = token
      )
    } else {
      // Set bits tell the defaults constructor which parameters to default. For example, if only
      // token is read, mask0 is 0xfffffffd: bit 0 is set, so expiry keeps its default. The
      // reflective lookup runs only while constructorRef is empty, and its result is stored there
      // for later calls.
      val localConstructor: Constructor<Auth> = this.constructorRef ?:
          Auth::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          expiry,
          token,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Auth?) {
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
