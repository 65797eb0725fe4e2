/*
 * Converts StoreListingResponse to and from JSON with Moshi's streaming reader and writer.
 * fromJson accepts keys in any order, matches each against the options table and hands its value
 * to a shared Int or list adapter. toJson writes all five keys in a fixed order. Both adapters are
 * built once from the given Moshi and reused on every call.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class StoreListingResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<StoreListingResponse>() {
  /**
   * Index order must match the branches in fromJson, "totalPage" at 0 through "Store" at 4;
   * reordering sends values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totalPage", "currentPage",
      "totalRecords", "recordsPerPage", "Store")

  /**
   * The boxed Int type lets a JSON null read as Kotlin null for all four count fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalPage")

  private val nullableListOfNullablePreferredStoreAdapter:
      JsonAdapter<List<GetCustomerProfileResponse.PreferredStore?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      GetCustomerProfileResponse.PreferredStore::class.java), emptySet(), "store")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("StoreListingResponse").append(')')
    }

  public override fun fromJson(reader: JsonReader): StoreListingResponse {
    var totalPage: Int? = null
    var currentPage: Int? = null
    var totalRecords: Int? = null
    var recordsPerPage: Int? = null
    var store: List<GetCustomerProfileResponse.PreferredStore?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unlisted key gives -1; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> totalPage = nullableIntAdapter.fromJson(reader)
        1 -> currentPage = nullableIntAdapter.fromJson(reader)
        2 -> totalRecords = nullableIntAdapter.fromJson(reader)
        3 -> recordsPerPage = nullableIntAdapter.fromJson(reader)
        4 -> store = nullableListOfNullablePreferredStoreAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Absent keys stay null, so {"totalPage": 3} yields every other field null.
    reader.endObject()
    return StoreListingResponse(
        totalPage = totalPage,
        currentPage = currentPage,
        totalRecords = totalRecords,
        recordsPerPage = recordsPerPage,
        store = store
    )
  }

  public override fun toJson(writer: JsonWriter, value: StoreListingResponse?) {
    // Callers needing null output must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalPage")
    nullableIntAdapter.toJson(writer, value.totalPage)
    writer.name("currentPage")
    nullableIntAdapter.toJson(writer, value.currentPage)
    writer.name("totalRecords")
    nullableIntAdapter.toJson(writer, value.totalRecords)
    writer.name("recordsPerPage")
    nullableIntAdapter.toJson(writer, value.recordsPerPage)
    // A null field goes to the writer as null; the writer's serializeNulls setting decides whether
    // the key appears.
    writer.name("Store")
    nullableListOfNullablePreferredStoreAdapter.toJson(writer, value.store)
    writer.endObject()
  }
}
