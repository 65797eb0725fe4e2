/*
 * Converts between JSON objects and DigitalCouponsDetailsResponse through Moshi, with id as a
 * nullable integer and the other five fields as nullable strings. fromJson tracks which of the six
 * keys appeared using a bit mask. When all six were present it builds the object with the primary
 * constructor; otherwise it uses Kotlin's defaults-aware constructor, found by reflection and
 * cached in constructorRef. toJson always writes all six names.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DigitalCouponsDetailsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DigitalCouponsDetailsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "barcode", "endDate", "name",
      "description", "terms")

  /**
   * The adapter uses the boxed Integer type, so a JSON null for id is read as null instead of
   * failing the way a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "barcode")

  /**
   * This field is set without a lock, so concurrent first calls may each look up the constructor,
   * and whichever result is stored last is reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<DigitalCouponsDetailsResponse>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(DigitalCouponsDetailsResponse)"

  public override fun fromJson(reader: JsonReader): DigitalCouponsDetailsResponse {
    var id: Int? = null
    var barcode: String? = null
    var endDate: String? = null
    var name: String? = null
    var description: String? = null
    var terms: String? = null
    // Bits 0 to 5 follow the options order from id to terms; -1 means no key has been seen yet,
    // and clearing all six bits leaves 0xffffffc0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          barcode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          terms = nullableStringAdapter.fromJson(reader)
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
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      return DigitalCouponsDetailsResponse(
        id,
        barcode,
        endDate,
        name,
        description,
        terms
      )
    }
    // Example: with only id and terms present, mask0 is 0xffffffde, so bits 1 to 4 make the
    // constructor use the null defaults for barcode, endDate, name and description. The lookup
    // lists the six property types in declaration order, followed by the Int mask and the marker,
    // so any change to the class's parameters must be mirrored here or getDeclaredConstructor
    // throws.
    val localConstructorRef = this.constructorRef ?: kotlin.run {
      DigitalCouponsDetailsResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
    }
    return localConstructorRef.newInstance(
        id,
        barcode,
        endDate,
        name,
        description,
        terms,
        mask0,
        null
    )
  }

  /**
   * A null value_ is rejected here; the nullSafe wrapper named in the message handles nulls before
   * this method is reached.
   */
  public override fun toJson(writer: JsonWriter, value_: DigitalCouponsDetailsResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("barcode")
    nullableStringAdapter.toJson(writer, value_.barcode)
    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value_.endDate)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("terms")
    nullableStringAdapter.toJson(writer, value_.terms)
    writer.endObject()
  }
}
