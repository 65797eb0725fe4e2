/*
 * Maps VerifyOTPResponse to and from a JSON object with five string keys and an auth key. fromJson
 * takes keys in any order, skips unknown names and records the keys it sees in a six-bit mask. The
 * mask decides whether the primary constructor or a cached reflective defaults constructor builds
 * the result, and toJson writes all six keys in declaration order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.navigation.Utils

class VerifyOTPResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyOTPResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dialCode", "customerId", "phone",
      "firstName", "lastName", "auth")

  /**
   * One adapter serves all five string properties, since they share a type and carry no
   * qualifiers.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "dialCode")

  private val nullableAuthAdapter: JsonAdapter<Auth?> =
      moshi.adapter(Auth::class.java, emptySet(), "auth")

  @Volatile
  private var constructorRef: Constructor<VerifyOTPResponse>? = null

  override fun toJson(writer: JsonWriter, value: VerifyOTPResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dialCode")
    nullableStringAdapter.toJson(writer, value.dialCode)
    writer.name("customerId")
    nullableStringAdapter.toJson(writer, value.customerId)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.phone)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("auth")
    nullableAuthAdapter.toJson(writer, value.auth)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): VerifyOTPResponse {
    var dialCode: String? = null
    var customerId: String? = null
    var phone: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var auth: Auth? = null
    // Bit i stands for the key at options index i. It starts set and is cleared when that key is
    // read, so any bits left set name the absent properties.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dialCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          customerId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          phone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          auth = nullableAuthAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has exactly the low six bits clear, meaning all six keys were read. Example: a
    // body with only phone and auth clears bits 2 and 5, giving 0xffffffdb, so the reflective path
    // runs and the other four strings default to null.
    if (mask0 == 0xffffffc0.toInt()) {
      return VerifyOTPResponse(
          dialCode = dialCode,
          customerId = customerId,
          phone = phone,
          firstName = firstName,
          lastName = lastName,
          auth = auth
      )
    } else {
      // The parameter list mirrors the data class constructor, followed by the Int mask and the
      // DefaultConstructorMarker that Kotlin adds to its defaults constructor. Any change to the
      // properties must be matched here; the trailing null below fills the marker slot.
      val constructorRef = this.constructorRef ?:
          VerifyOTPResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Auth::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return constructorRef.newInstance(
          dialCode,
          customerId,
          phone,
          firstName,
          lastName,
          auth,
          mask0,
          null
      )
    }
  }

  override fun toString(): String = Utils.formatWithLength(
      39,
      "GeneratedJsonAdapter(VerifyOTPResponse)",
      "toString(...)"
    )
}
