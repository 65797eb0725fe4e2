/*
 * Converts ProfileSuccessResponse to and from JSON with the keys profileUpdateMessage,
 * isEmailVerificationRequired and showPreferenceCenter. fromJson reads keys in any order, skips
 * unknown ones and tracks in mask0 which of the three it saw. With all three present it calls the
 * constructor. Otherwise the cached synthetic default-argument constructor lets the missing ones
 * fall back to null. toJson writes the three keys in that order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfileSuccessResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileSuccessResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profileUpdateMessage",
      "isEmailVerificationRequired", "showPreferenceCenter")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "profileUpdateMessage")

  /**
   * One boxed Boolean adapter serves both flags, so a JSON null reads as null rather than false.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEmailVerificationRequired")

  @Volatile
  private var constructorRef: Constructor<ProfileSuccessResponse>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ProfileSuccessResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ProfileSuccessResponse {
    reader.beginObject()
    var profileUpdateMessage: String? = null
    var isEmailVerificationRequired: Boolean? = null
    var showPreferenceCenter: Boolean? = null
    // Bits 0 to 2 follow the order of options. For example, clearing bit 1 for
    // isEmailVerificationRequired gives 0xfffffffd, as in the branch below.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          profileUpdateMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          isEmailVerificationRequired = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          showPreferenceCenter = nullableBooleanAdapter.fromJson(reader)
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
    // 0xfffffff8 means all three keys were read. Example: a body with only profileUpdateMessage
    // leaves mask0 at 0xfffffffe, so both flags come from their null defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      ProfileSuccessResponse(
          profileUpdateMessage = profileUpdateMessage,
          isEmailVerificationRequired = isEmailVerificationRequired,
          showPreferenceCenter = showPreferenceCenter
      )
    } else {
      // The parameter types must match Kotlin's synthetic default-argument constructor: the three
      // properties, then the int mask, then the marker, which is passed as null.
      val localConstructor: Constructor<ProfileSuccessResponse> = this.constructorRef ?:
          ProfileSuccessResponse::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
          profileUpdateMessage,
          isEmailVerificationRequired,
          showPreferenceCenter,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null value, so use nullSafe() to write a null ProfileSuccessResponse.
   */
  override fun toJson(writer: JsonWriter, value_: ProfileSuccessResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profileUpdateMessage")
    nullableStringAdapter.toJson(writer, value_.profileUpdateMessage)
    writer.name("isEmailVerificationRequired")
    nullableBooleanAdapter.toJson(writer, value_.isEmailVerificationRequired)
    writer.name("showPreferenceCenter")
    nullableBooleanAdapter.toJson(writer, value_.showPreferenceCenter)
    writer.endObject()
  }
}
