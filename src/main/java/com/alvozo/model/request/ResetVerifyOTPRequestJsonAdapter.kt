/*
 * Converts ResetVerifyOTPRequest to and from a JSON object with keys phone, dialCode, otpToken and
 * otp, all handled by one nullable String adapter. fromJson clears one mask bit per key it reads.
 * If all four came, it calls the constructor directly; otherwise it uses the cached reflective
 * default-arguments constructor, so absent keys take the data class defaults. toJson writes the
 * four keys in that order.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class ResetVerifyOTPRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResetVerifyOTPRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phone", "dialCode", "otpToken", "otp")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "phone")

  @Volatile
  private var constructorRef: Constructor<ResetVerifyOTPRequest>? = null

  /**
   * The capacity 43 is 21 for the prefix, 21 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ResetVerifyOTPRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): ResetVerifyOTPRequest {
    // mask0 starts with every bit set; bits 0 to 3 stand for phone, dialCode, otpToken and otp, in
    // options order.
    var mask0 = -1
    var phone: String? = null
    var dialCode: String? = null
    var otpToken: String? = null
    var otp: String? = null
    reader.beginObject()
    // If a key is repeated in the input, the later value overwrites the earlier one, and its bit
    // is already clear.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          phone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0001.inv()
        }
        1 -> {
          dialCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0002.inv()
        }
        2 -> {
          otpToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0004.inv()
        }
        3 -> {
          otp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFF_FFF0 has exactly bits 0 to 3 clear. For input with only phone and otp, mask0 is
    // 0xFFFF_FFF6, so dialCode and otpToken fall back to null.
    return if (mask0 == 0xFFFF_FFF0.toInt()) {
       ResetVerifyOTPRequest(
          phone = phone,
          dialCode = dialCode,
          otpToken = otpToken,
          otp = otp,
      )
    } else {
      // Reads and writes of the volatile field are not synchronized, so two threads may both look
      // up the constructor; either result works the same.
      val localConstructor = this.constructorRef ?:
          ResetVerifyOTPRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          phone,
          dialCode,
          otpToken,
          otp,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResetVerifyOTPRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("dialCode")
    nullableStringAdapter.toJson(writer, value_.dialCode)
    writer.name("otpToken")
    nullableStringAdapter.toJson(writer, value_.otpToken)
    writer.name("otp")
    nullableStringAdapter.toJson(writer, value_.otp)
    writer.endObject()
  }
}
