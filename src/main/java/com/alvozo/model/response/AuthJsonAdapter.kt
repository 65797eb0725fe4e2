/*
 * Converts between JSON objects and Auth for Moshi using three keys, each read and written through
 * a nullable delegate adapter. Reading clears one mask bit per key found. When all three are
 * present the plain constructor runs. Otherwise a cached, reflectively found constructor gets the
 * mask so that missing fields take their defaults. Writing always emits all three keys in a fixed
 * order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class AuthJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Auth>() {
  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Auth").append(')')
  }

  /**
   * Index 0 is expiry, 1 is token and 2 is resetPasswordRequired, and each index owns mask bit 1
   * shl index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expiry", "token",
      "resetPasswordRequired")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "expiry")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "resetPasswordRequired")

  @Volatile
  private var constructorRef: Constructor<Auth>? = null

  public override fun fromJson(reader: JsonReader): Auth {
    var expiry: Int? = null
    var token: String? = null
    var resetPasswordRequired: Boolean? = null
    // A bit left set after the loop marks a key absent from the input; an explicit null still
    // clears it.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          expiry = nullableIntAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          token = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          resetPasswordRequired = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 1, 2 and 4 cleared, so it matches only when all three keys
    // appeared.
    return if (mask == 0xfffffff8.toInt()) {
      Auth(
        expiry = expiry,
        token = token,
        resetPasswordRequired = resetPasswordRequired
      )
    } else {
      // The lookup runs once and is then reused; the signature adds the int mask and the marker
      // type used by Kotlin's default-arguments constructor.
      val localConstructorRef = this.constructorRef
          ?: Auth::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
              Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Input {"token":"x"} leaves bits 1 and 4 set, so expiry gets its default null and
      // resetPasswordRequired its default false.
      localConstructorRef.newInstance(expiry, token, resetPasswordRequired, mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Auth?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null field is kept or dropped according to the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("expiry")
    nullableIntAdapter.toJson(writer, value_.expiry)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("resetPasswordRequired")
    nullableBooleanAdapter.toJson(writer, value_.resetPasswordRequired)
    writer.endObject()
  }
}
