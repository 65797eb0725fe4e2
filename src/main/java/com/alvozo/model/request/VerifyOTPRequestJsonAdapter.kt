/*
 * Converts between JSON objects and VerifyOTPRequest for Moshi, one key per constructor parameter.
 * Reading stores each recognised key in a local and clears that key's bit in a mask. If every key
 * was seen, the plain constructor runs. Otherwise a reflectively found constructor receives the
 * mask, so absent parameters keep their declared defaults. Writing always emits all seven keys in
 * a fixed order.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class VerifyOTPRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyOTPRequest>() {
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("VerifyOTPRequest").append(')')
  }

  /**
   * Key order fixes the indices selectName returns: 0 is firstName through 6 is isSMSSubscribed,
   * and index n owns mask bit 1 shl n.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("firstName", "lastName", "phone", "dialCode", "otpToken", "otp",
      "isSMSSubscribed")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isSMSSubscribed")

  @Volatile
  private var constructorRef: Constructor<VerifyOTPRequest>? = null

  public override fun fromJson(reader: JsonReader): VerifyOTPRequest {
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var dialCode: String? = null
    var otpToken: String? = null
    var otp: String? = null
    var isSMSSubscribed: Boolean? = null
    // All bits start set, and a bit still set after the loop means that key never appeared. An
    // explicit JSON null still clears its bit, so the field gets null rather than its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their whole value, nested ones included, so
          // they never fail the read.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          phone = nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          dialCode = nullableStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          otpToken = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          otp = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          isSMSSubscribed = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x40.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with the low seven bits cleared, reached only when all seven keys were
    // read. Input with just phone and otp leaves 0xffffffdb, so the other branch runs.
    return if (mask == 0xffffff80.toInt()) {
      VerifyOTPRequest(
        firstName = firstName,
        lastName = lastName,
        phone = phone,
        dialCode = dialCode,
        otpToken = otpToken,
        otp = otp,
        isSMSSubscribed = isSMSSubscribed
      )
    } else {
      val localConstructorRef = this.constructorRef
          ?: VerifyOTPRequest::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The signature adds an int mask and the marker type of Kotlin's default-arguments
      // constructor. Set bits tell it which arguments to replace with defaults, and the trailing
      // null fills the marker slot.
      localConstructorRef.newInstance(
          firstName,
          lastName,
          phone,
          dialCode,
          otpToken,
          otp,
          isSMSSubscribed,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: VerifyOTPRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written each time; a null value is kept or dropped according to the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("dialCode")
    nullableStringAdapter.toJson(writer, value_.dialCode)
    writer.name("otpToken")
    nullableStringAdapter.toJson(writer, value_.otpToken)
    writer.name("otp")
    nullableStringAdapter.toJson(writer, value_.otp)
    writer.name("isSMSSubscribed")
    nullableBooleanAdapter.toJson(writer, value_.isSMSSubscribed)
    writer.endObject()
  }
}
