/*
 * Converts UpdatePinResponse to and from a JSON object keyed success, message and auth, passing
 * each value to a nullable adapter taken from Moshi at construction. fromJson accepts keys in any
 * order, skips unknown ones and records which keys appeared in a bitmask. That mask then chooses
 * between the primary constructor and a cached reflective defaults constructor.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.navigation.Utils

class UpdatePinResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdatePinResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "auth")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val nullableAuthAdapter: JsonAdapter<Auth?> =
      moshi.adapter(Auth::class.java, emptySet(), "auth")

  @Volatile
  private var constructorRef: Constructor<UpdatePinResponse>? = null

  override fun toJson(writer: JsonWriter, value: UpdatePinResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("auth")
    nullableAuthAdapter.toJson(writer, value.auth)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): UpdatePinResponse {
    var success: Boolean? = null
    var message: String? = null
    var auth: Auth? = null
    // Every bit starts set, and reading the key at options index i clears bit i, so a bit still
    // set marks an absent property that should take its default. An explicit JSON null still
    // clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          auth = nullableAuthAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three low bits cleared means every key was present, so the primary constructor runs
    // directly. Example: {"success":true} leaves mask0 at 0xfffffffe, so the reflective path runs.
    if (mask0 == 0xfffffff8.toInt()) {
      return UpdatePinResponse(
          success = success,
          message = message,
          auth = auth
      )
    } else {
      val constructorRef = this.constructorRef ?:
          UpdatePinResponse::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          String::class.java, Auth::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // In that example bits 1 and 2 stay set, so message and auth get their null defaults; the
      // trailing null fills the marker slot.
      return constructorRef.newInstance(
          success,
          message,
          auth,
          mask0,
          null
      )
    }
  }

  override fun toString(): String = Utils.formatWithLength(
      39,
      "GeneratedJsonAdapter(UpdatePinResponse)",
      "toString(...)"
    )
}
