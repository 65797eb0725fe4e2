/*
 * Converts one store entry of the listing JSON to and from
 * DralelioListingResponse.Dralelio.Stores. Reading starts from an empty Stores and sets each field
 * as its key arrives. The key's position in options picks the field. Writing emits the eleven keys
 * in a fixed order. Three delegate adapters from Moshi, for ints, strings and doubles, do the
 * per-value work in both directions.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for DralelioListingResponse.Dralelio.Stores. Every field is nullable with a null
 * default, so a missing key simply stays null.
 */
class DralelioListingResponse_Dralelio_StoresJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DralelioListingResponse.Dralelio.Stores>() {
  /**
   * The index of each name here is the case number in fromJson: 0 is "id", and 9 and 10 are
   * latitude and longitude. Reordering this list without renumbering those branches would fill the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "number", "email",
      "phone", "address", "zip", "city", "state", "latitude", "longitude")

  /**
   * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null can come back as
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  /**
   * One adapter serves all eight text fields, from name through state.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Shared by latitude and longitude, boxed for the same reason as id.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

  override fun toString(): String =
      "GeneratedJsonAdapter(DralelioListingResponse.Dralelio.Stores)"

  override fun fromJson(reader: JsonReader): DralelioListingResponse.Dralelio.Stores {
    val stores = DralelioListingResponse.Dralelio.Stores()
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index in options, or -1 for any other key. A key repeated
      // in the object is read again, and the later value wins.
      when (reader.selectName(options)) {
        0 -> stores.id = nullableIntAdapter.fromJson(reader)
        1 -> stores.name = nullableStringAdapter.fromJson(reader)
        2 -> stores.number = nullableStringAdapter.fromJson(reader)
        3 -> stores.email = nullableStringAdapter.fromJson(reader)
        4 -> stores.phone = nullableStringAdapter.fromJson(reader)
        5 -> stores.address = nullableStringAdapter.fromJson(reader)
        6 -> stores.zip = nullableStringAdapter.fromJson(reader)
        7 -> stores.city = nullableStringAdapter.fromJson(reader)
        8 -> stores.state = nullableStringAdapter.fromJson(reader)
        9 -> stores.latitude = nullableDoubleAdapter.fromJson(reader)
        10 -> stores.longitude = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Both the name and its value must be consumed, so unknown server fields are passed over
          // instead of breaking the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Only reached once every key is consumed; it checks the closing brace of the object.
    reader.endObject()
    return stores
  }

  override fun toJson(writer: JsonWriter, value_: DralelioListingResponse.Dralelio.Stores?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys follow the order of options, and each value goes through its type's adapter even when
    // the field is null.
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("number")
    nullableStringAdapter.toJson(writer, value_.number)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("zip")
    nullableStringAdapter.toJson(writer, value_.zip)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }
}
