/*
 * Converts JSON objects to and from DralelioWinnersResponse.Dralelio.CustomerInformation with
 * Moshi. fromJson collects six optional values into locals and tracks in mask0 which keys
 * appeared. It builds the object with the plain constructor when all six appeared, and otherwise
 * through Kotlin's synthetic defaults constructor, which is looked up by reflection once and kept
 * in constructorRef. toJson writes the six names back in the same order as options.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class `DralelioWinnersResponse_Dralelio_CustomerInformationJsonAdapter`(moshi: Moshi) :
    JsonAdapter<`DralelioWinnersResponse`.`Dralelio`.`CustomerInformation`>() {
  /**
   * The index of each name picks its when branch and its mask bit, 1 shl index, so reordering this
   * list must be matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("winnersImage", "displayName",
      "noImageFlag", "name", "storeName", "storeState")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "winnersImage")

  /**
   * noImageFlag accepts any JSON value; Moshi's Any adapter turns a number into Double, an object
   * into a Map and an array into a List, so its runtime type follows the payload.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "noImageFlag")

  @Volatile
  private var constructorRef:
      Constructor<`DralelioWinnersResponse`.`Dralelio`.`CustomerInformation`>? = null

  override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(").append("DralelioWinnersResponse.Dralelio.CustomerInformation").append(')')
      }

  override fun
      fromJson(reader: JsonReader): DralelioWinnersResponse.Dralelio.CustomerInformation {
    var winnersImage: String? = null
    var displayName: String? = null
    var noImageFlag: Any? = null
    var name: String? = null
    var storeName: String? = null
    var storeState: String? = null

    // Every key found clears its bit even when the value is JSON null; unknown keys leave the mask
    // unchanged.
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
          winnersImage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          displayName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          noImageFlag = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          storeName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          storeState = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Six keys clear the low six bits, giving 0xffffffc0; if storeState is absent, bit 0x20 stays
    // set, the test fails, and the reflective path lets storeState take its declared default.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DralelioWinnersResponse.Dralelio.CustomerInformation(
          winnersImage = winnersImage,
          displayName = displayName,
          noImageFlag = noImageFlag,
          name = name,
          storeName = storeName,
          storeState = storeState
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<`DralelioWinnersResponse`.`Dralelio`.`CustomerInformation`> =
          this.constructorRef ?:
          `DralelioWinnersResponse`.`Dralelio`.`CustomerInformation`::class.java.getDeclaredConstructor(String::class.java, String::class.java, Any::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Arguments follow the getDeclaredConstructor types: six values, the mask, then null for the
      // marker; locals for missing keys hold null but are ignored because their bits are set.
      return localConstructor.newInstance(
          winnersImage,
          displayName,
          noImageFlag,
          name,
          storeName,
          storeState,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all six names; a null noImageFlag or string is handed to the writer, whose null setting
   * decides whether the pair appears.
   */
  override
      fun toJson(writer: JsonWriter, value_: `DralelioWinnersResponse`.`Dralelio`.`CustomerInformation`?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("winnersImage")
    nullableStringAdapter.toJson(writer, value_.winnersImage)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.name("noImageFlag")
    nullableAnyAdapter.toJson(writer, value_.noImageFlag)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("storeName")
    nullableStringAdapter.toJson(writer, value_.storeName)
    writer.name("storeState")
    nullableStringAdapter.toJson(writer, value_.storeState)
    writer.endObject()
  }
}
