/*
 * Converts JSON objects to and from DralelioWinnersResponse.Dralelio with Moshi. fromJson matches
 * each name against options and stores the value in a local. It records in a bit mask which keys
 * appeared. It then builds the object with the plain constructor when every key appeared, and
 * otherwise through Kotlin's synthetic defaults constructor, which is found once by reflection and
 * cached in constructorRef. Customer entries go through the list adapter taken from the Moshi
 * instance, and toJson writes the same eight names back in a fixed order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapter for Dralelio. Keep the names in options in the same order as the when-branch indices
 * and the mask bits in fromJson.
 */
class `DralelioWinnersResponse_DralelioJsonAdapter`(moshi: Moshi) : JsonAdapter<`DralelioWinnersResponse`.`Dralelio`>() {
  /**
   * selectName returns the index of the matched name, or -1 for an unknown key; that index picks
   * the when branch and the mask bit 1 shl index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isHeader", "banner", "name", "id",
      "frequency", "description", "endDate", "customerInformation")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isHeader")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "banner")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * The element type is nullable, so an array like [a, null, b] decodes with the null still in it;
   * fromJson drops such entries before building the object.
   */
  private val nullableListOfNullableCustomerInformationAdapter:
      JsonAdapter<List<`DralelioWinnersResponse`.`Dralelio`.`CustomerInformation`?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      `DralelioWinnersResponse`.`Dralelio`.`CustomerInformation`::class.java), emptySet(),
      "customerInformation")

  @Volatile
  private var constructorRef:
      Constructor<`DralelioWinnersResponse`.`Dralelio`>? = null

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("DralelioWinnersResponse.Dralelio").append(')') }

  override fun fromJson(reader: JsonReader): DralelioWinnersResponse.Dralelio {
    // Starts as false, but if isHeader never appears its mask bit stays set and the constructor
    // uses its own default instead of this value.
    var isHeader: Boolean? = false
    var banner: String? = null
    var name: String? = null
    var id: Int? = null
    var frequency: String? = null
    var description: String? = null
    var endDate: String? = null
    var customerInformation: List<DralelioWinnersResponse.Dralelio.CustomerInformation?>? =
        null

    // All 32 bits start set, and each recognised key clears its bit even when its value is JSON
    // null, so an explicit null replaces the default; a repeated key overwrites the local and
    // clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here fails the read with the exception from Util.unexpectedNull instead of
          // storing null.
          isHeader = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHeader",
              "isHeader", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          banner = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          frequency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          // Null entries stay in the list here; both constructor calls below pass
          // customerInformation?.filterNotNull(), so [a, null, b] becomes [a, b], and a missing or
          // null list stays null.
          customerInformation = nullableListOfNullableCustomerInformationAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // With all eight keys present the low eight bits are cleared, leaving 0xffffff00; if only
    // isHeader and name appear, mask0 is 0xfffffffa, the test fails, and the bits for the other
    // six parameters stay set.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DralelioWinnersResponse.Dralelio(
          isHeader = isHeader!!,
          banner = banner,
          name = name,
          id = id,
          frequency = frequency,
          description = description,
          endDate = endDate,
          customerInformation = customerInformation?.filterNotNull()
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<`DralelioWinnersResponse`.`Dralelio`> =
          this.constructorRef ?:
          `DralelioWinnersResponse`.`Dralelio`::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Arguments follow the getDeclaredConstructor types: the eight values, then mask0, whose set
      // bits make the constructor use declared defaults, then null for the marker.
      return localConstructor.newInstance(
          isHeader,
          banner,
          name,
          id,
          frequency,
          description,
          endDate,
          customerInformation?.filterNotNull(),
          mask0,
          null
      )
    }
  }

  /**
   * Writes all eight names in option order; null property values are handed to the writer, whose
   * own null setting decides whether they appear.
   */
  override fun toJson(writer: JsonWriter, value_: `DralelioWinnersResponse`.`Dralelio`?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isHeader")
    booleanAdapter.toJson(writer, value_.isHeader)
    writer.name("banner")
    nullableStringAdapter.toJson(writer, value_.banner)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("frequency")
    nullableStringAdapter.toJson(writer, value_.frequency)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value_.endDate)
    writer.name("customerInformation")
    nullableListOfNullableCustomerInformationAdapter.toJson(writer, value_.customerInformation)
    writer.endObject()
  }
}
