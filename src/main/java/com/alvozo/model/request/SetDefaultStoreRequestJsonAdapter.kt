/*
 * Converts SetDefaultStoreRequest to and from a JSON object with keys storeId and
 * isPreferredStore. storeId goes through a nullable Int adapter and isPreferredStore through a
 * primitive Int adapter whose null result is rejected. Mask bits set in fromJson decide between
 * the primary constructor and the cached reflective default-arguments constructor. The reflective
 * path restores the default of 1 when isPreferredStore is absent.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SetDefaultStoreRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetDefaultStoreRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("storeId", "isPreferredStore")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "storeId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "isPreferredStore")

  @Volatile
  private var constructorRef: Constructor<SetDefaultStoreRequest>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SetDefaultStoreRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): SetDefaultStoreRequest {
    var mask0 = -1
    var storeId: Int? = null
    // 0 is only a placeholder: if the key never appears, bit 1 stays set and the default-arguments
    // constructor substitutes the declared default of 1.
    var isPreferredStore: Int = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          storeId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0001.inv()
        }
        1 -> {
          // A null result fails through Util.unexpectedNull instead of being stored, because the
          // property is non-null.
          isPreferredStore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isPreferredStore", "isPreferredStore", reader)
          mask0 = mask0 and 0x0000_0002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"storeId":5}, mask0 is 0xFFFF_FFFE rather than 0xFFFF_FFFC, so the reflective path runs
    // and isPreferredStore becomes 1.
    return if (mask0 == 0xFFFF_FFFC.toInt()) {
       SetDefaultStoreRequest(
          storeId = storeId,
          isPreferredStore = isPreferredStore,
      )
    } else {
      // The parameter types must match the constructor exactly: a boxed Integer for storeId,
      // primitive int for isPreferredStore and for the mask, then the marker.
      val localConstructor = this.constructorRef ?:
          SetDefaultStoreRequest::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          storeId,
          isPreferredStore,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SetDefaultStoreRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("storeId")
    nullableIntAdapter.toJson(writer, value_.storeId)
    writer.name("isPreferredStore")
    intAdapter.toJson(writer, value_.isPreferredStore)
    writer.endObject()
  }
}
