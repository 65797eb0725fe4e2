package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes DralelioListingResponse. The list is stored under "Dralelio" with a capital
 * S, while the property is dralelio.
 */
class DralelioListingResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DralelioListingResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("totalPage", "currentPage",
      "totalRecords", "recordsPerPage", "Dralelio")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "totalPage")

  /**
   * Elements are decoded by the Dralelio adapter. The declared type allows both a null list and
   * null elements.
   */
  private val nullableListOfNullableDralelioAdapter:
      JsonAdapter<List<DralelioListingResponse.Dralelio?>?> =
      moshi.adapter<List<DralelioListingResponse.Dralelio?>?>(Types.newParameterizedType(
      List::class.java, DralelioListingResponse.Dralelio::class.java), emptySet(), "dralelio")

  /**
   * Cached defaults constructor. A race on first use only repeats the lookup, because every thread
   * stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef:
      Constructor<DralelioListingResponse>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("DralelioListingResponse").append(')') }

  override fun fromJson(reader: JsonReader): DralelioListingResponse {
    var totalPage: Int? = null
    var currentPage: Int? = null
    var totalRecords: Int? = null
    var recordsPerPage: Int? = null
    var dralelio: List<DralelioListingResponse.Dralelio?>? = null
    // Bit n is cleared when option n is read. Example: all five keys present gives 0xffffffe0; a
    // missing "Dralelio" leaves 0xfffffff0, and dralelio takes its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          totalPage = nullableIntAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          currentPage = nullableIntAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          totalRecords = nullableIntAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          recordsPerPage = nullableIntAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
        4 -> {
          dralelio = nullableListOfNullableDralelioAdapter.fromJson(reader)
          mask = mask and (0x10.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xffffffe0.toInt()) {
      return DralelioListingResponse(
        totalPage = totalPage,
        currentPage = currentPage,
        totalRecords = totalRecords,
        recordsPerPage = recordsPerPage,
        dralelio = dralelio
      )
    } else {
      // Five properties, then the mask, then a null marker. List::class.java matches the erased
      // parameter type, so element types are not checked here.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DralelioListingResponse> = this.constructorRef ?:
          DralelioListingResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          totalPage,
          currentPage,
          totalRecords,
          recordsPerPage,
          dralelio,
          mask,
          null
      )
    }
  }

  /**
   * Writes all five keys in a fixed order, with the list under "Dralelio" to mirror the read
   * key.
   */
  override fun toJson(writer: JsonWriter, value_: DralelioListingResponse?) {
    if (value_ == null) {
      throw NullPointerException("""value_ was null! Wrap in .nullSafe() to write nullable values.""")
    }
    writer.beginObject()
    writer.name("totalPage")
    nullableIntAdapter.toJson(writer, value_.totalPage)

    writer.name("currentPage")
    nullableIntAdapter.toJson(writer, value_.currentPage)

    writer.name("totalRecords")
    nullableIntAdapter.toJson(writer, value_.totalRecords)

    writer.name("recordsPerPage")
    nullableIntAdapter.toJson(writer, value_.recordsPerPage)

    writer.name("Dralelio")
    nullableListOfNullableDralelioAdapter.toJson(writer, value_.dralelio)

    writer.endObject()
  }
}
