/*
 * Reads and writes a RegisterGuestUserResponse as a JSON object with one optional "customerId"
 * string key. fromJson walks the object's keys, records in a bitmask whether customerId was seen,
 * and uses that mask to pick a constructor. toJson always names the key. The constructor found by
 * reflection is cached in constructorRef after the first object that lacks the key.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegisterGuestUserResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegisterGuestUserResponse>() {

  /**
   * The name table is built once; selectName returns 0 for "customerId" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "customerId")

  @Volatile
  private var constructorRef: Constructor<RegisterGuestUserResponse>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RegisterGuestUserResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): RegisterGuestUserResponse {
      // All bits start set. Clearing bit 0 records that customerId was read, even when its JSON
      // value is null.
      var mask0 = -1
      reader.beginObject()
      var customerId: String? = null
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  customerId = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffffe.toInt()
              }
              -1 -> {
                  // An unknown key is dropped together with its whole value, so extra fields do
                  // not fail the parse.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Only 0xfffffffe means the key was present, so the ordinary constructor receives the value
      // directly.
      return if (mask0 == 0xfffffffe.toInt()) {
          RegisterGuestUserResponse(
              customerId = customerId
          )
      } else {
          // When the key is absent, the Kotlin default-arguments constructor is called with mask
          // bit 0 still set, so customerId takes its declared default rather than the local null.
          val localConstructor = constructorRef
              ?: RegisterGuestUserResponse::class.java.getDeclaredConstructor(
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
          }
          localConstructor.newInstance(
          customerId,
          mask0,
       /* DefaultConstructorMarker */ null)
      }
  }

  override fun toJson(writer: JsonWriter, value_: RegisterGuestUserResponse?) {
      checkNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
      writer.beginObject()
      writer.name("customerId")
      nullableStringAdapter.toJson(writer, value_.customerId)
      writer.endObject()
  }
}
