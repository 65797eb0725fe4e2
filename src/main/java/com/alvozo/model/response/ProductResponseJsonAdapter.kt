/*
 * Converts a ProductResponse to and from a JSON object with the keys facet_counts, found, hits,
 * page and request_params, passing each value to an adapter taken from the Moshi instance at
 * construction. fromJson collects values into locals and records in a bitmask which keys appeared.
 * When all five keys appear it calls the constructor directly. Otherwise it calls the
 * default-argument constructor, which it finds by reflection once and caches in constructorRef.
 * toJson writes all five keys in a fixed order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class ProductResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProductResponse>() {
  /**
   * The order of these names fixes the indexes that selectName returns in fromJson, so reordering
   * them means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("facet_counts", "found", "hits",
      "page", "request_params")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(
      List::class.java, String::class.java), emptySet(), "facetCounts")

  /**
   * Shared by found and page, since both are nullable Int values.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "found")

  private val nullableListOfNullableHitAdapter: JsonAdapter<List<ProductResponse.Hit?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductResponse.Hit::class.java),
      emptySet(), "hits")

  private val nullableRequestParamsAdapter: JsonAdapter<RequestParams?> =
      moshi.adapter(RequestParams::class.java, emptySet(), "requestParams")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ProductResponse").append(')') }

  /**
   * Reflective lookup filled by the first fromJson that misses a key and reused by later calls.
   */
  @Volatile
  private var constructorRef: Constructor<ProductResponse>? = null

  public override fun fromJson(reader: JsonReader): ProductResponse {
    var facetCounts: List<String?>? = null
    var found: Int? = null
    var hits: List<ProductResponse.Hit?>? = null
    var page: Int? = null
    var requestParams: RequestParams? = null
    // Every bit starts set, and each key read clears its own bit, from facet_counts at 0x1 to
    // request_params at 0x10. A bit is cleared even when the value is JSON null, so an explicit
    // null overrides the property's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name outside options, which the last branch skips together
      // with its value.
      when (reader.selectName(options)) {
        0 -> {
          facetCounts = nullableListOfNullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          found = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          hits = nullableListOfNullableHitAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          page = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          requestParams = nullableRequestParamsAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means the low five bits are all clear. For example, an object without page leaves
    // mask 0xffffffe8, and the set bit 0x8 tells the constructor to use page's declared default.
    return if (mask == 0xffffffe0.toInt()) {
      // All parameters are present
      ProductResponse(
        facetCounts = facetCounts,
        found = found,
        hits = hits,
        page = page,
        requestParams = requestParams
      )
    } else {
      val localConstructorRef = constructorRef
          ?: ProductResponse::class.java.getDeclaredConstructor(
              List::class.java,
              Int::class.javaObjectType, 
              List::class.java, 
              Int::class.javaObjectType, 
              RequestParams::class.java,
              Int::class.javaPrimitiveType, 
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
            }
      // The mask selects which arguments are replaced by defaults, and the trailing null fills the
      // marker parameter.
      val result = localConstructorRef.newInstance(
          facetCounts, 
          found, 
          hits, 
          page, 
          requestParams,
          mask,
          null
          )
      result
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ProductResponse?) {
    // A null value is rejected here, so callers that must write null need the adapter returned by
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("facet_counts")
    nullableListOfNullableStringAdapter.toJson(writer, value_.facetCounts)
    writer.name("found")
    nullableIntAdapter.toJson(writer, value_.found)
    writer.name("hits")
    nullableListOfNullableHitAdapter.toJson(writer, value_.hits)
    writer.name("page")
    nullableIntAdapter.toJson(writer, value_.page)
    writer.name("request_params")
    nullableRequestParamsAdapter.toJson(writer, value_.requestParams)
    writer.endObject()
  }
}
