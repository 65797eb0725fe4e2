/*
 * Converts AddWishlistLikesRequest between JSON and objects with Moshi. fromJson matches
 * "productId", "actionType" and "save" by index, skips unknown names, and clears one bit in a mask
 * for each name it reads. When all three were present, the normal constructor is used. Otherwise a
 * reflective default-arguments constructor, cached after first use, fills the missing fields with
 * their Kotlin defaults. toJson always writes all three names, with null for empty fields.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddWishlistLikesRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddWishlistLikesRequest>() {
  /**
   * Each name's index here is also its bit in mask0: productId 0, actionType 1, save 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "actionType", "save")

  /**
   * One nullable Long adapter serves both productId and save.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(),
      "productId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "actionType")

  @Volatile
  private var constructorRef: Constructor<AddWishlistLikesRequest>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AddWishlistLikesRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): AddWishlistLikesRequest {
    var productId: Long? = null
    var actionType: String? = null
    var save: Long? = null
    // A set bit marks a parameter that was not read and needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          productId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          actionType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002.inv()
        }
        2 -> {
          save = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x0004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has the three low bits clear, so all three names were read. For {"productId":5}
    // the mask is 0xfffffffe, which does not match, so the reflective path supplies defaults for
    // actionType and save.
    return if (mask0 == 0xfffffff8.toInt()) {
      AddWishlistLikesRequest(
        productId = productId,
        actionType = actionType,
        save = save
      )
    } else {
      // The lookup's parameter types must match the synthetic constructor exactly: the three field
      // types, then the int mask and the marker.
      val localConstructor = this.constructorRef
          ?: AddWishlistLikesRequest::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The same mask0 is passed so the constructor knows which arguments to replace with
      // defaults.
      localConstructor.newInstance(
        productId,
        actionType,
        save,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AddWishlistLikesRequest?) {
    // A null request cannot be written here; the caller must use nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    nullableLongAdapter.toJson(writer, value_.productId)
    writer.name("actionType")
    nullableStringAdapter.toJson(writer, value_.actionType)
    writer.name("save")
    // Null fields are still written with their names, with the value left to the adapter and the
    // writer's null setting.
    nullableLongAdapter.toJson(writer, value_.save)
    writer.endObject()
  }
}
