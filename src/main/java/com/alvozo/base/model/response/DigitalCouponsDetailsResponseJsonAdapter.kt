/*
 * Converts DigitalCouponsDetailsResponse to and from JSON with Moshi. fromJson reads id through a
 * nullable Int adapter and the other five keys through a shared nullable String adapter, skips
 * unknown keys, and clears one mask bit for each key it reads. If all six keys were seen, it calls
 * the constructor directly. Otherwise it uses a reflected constructor, cached in constructorRef,
 * that applies defaults for the missing keys. toJson writes the six names in a fixed order.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName")
class DigitalCouponsDetailsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DigitalCouponsDetailsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "barcode", "endDate", "name", "description", "terms")

  /**
   * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null for id yields
   * null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "barcode")

  @Volatile
  private var constructorRef: Constructor<DigitalCouponsDetailsResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(DigitalCouponsDetailsResponse)"

  override fun fromJson(reader: JsonReader): DigitalCouponsDetailsResponse {
    reader.beginObject()
    var id: Int? = null
    var barcode: String? = null
    var endDate: String? = null
    var name: String? = null
    var description: String? = null
    var terms: String? = null
    // Bits 0 to 5 map to id through terms; a read clears its bit even when the value is null, so
    // an explicit null still counts as present.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask = mask and (1).inv()
        }
        1 -> {
          barcode = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          terms = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 5).inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has only the low six bits clear; a body with only id and name leaves bits 1, 2, 4
    // and 5 set, so the reflected path defaults barcode, endDate, description and terms.
    return if (mask == 0xffffffc0.toInt()) {
      DigitalCouponsDetailsResponse(
          id = id,
          barcode = barcode,
          endDate = endDate,
          name = name,
          description = description,
          terms = terms
      )
    } else {
      // The lookup must list the six property types in declaration order, followed by the int mask
      // and the marker type; reordering the properties breaks it.
      val localConstructor = this.constructorRef ?:
          DigitalCouponsDetailsResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          barcode,
          endDate,
          name,
          description,
          terms,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: DigitalCouponsDetailsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("barcode")
    nullableStringAdapter.toJson(writer, value.barcode)
    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value.endDate)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("terms")
    nullableStringAdapter.toJson(writer, value.terms)
    writer.endObject()
  }
}
