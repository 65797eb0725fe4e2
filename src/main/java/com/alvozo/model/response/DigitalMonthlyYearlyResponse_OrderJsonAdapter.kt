/*
 * Reads and writes one Order entry, made of an optional header flag, an optional key and an
 * optional list of Data items. fromJson tracks which names it has seen in a three-bit mask, and
 * both construction paths pass the list through filterNotNull. This drops null array elements,
 * while a missing or null list stays null. toJson copies the list into a MutableList to match the
 * delegate adapter's declared type.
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
 * ```
 * class DigitalMonthlyYearlyResponse_OrderJsonAdapter : JsonAdapter<DigitalMonthlyYearlyResponse.Order>
 * ```
 *
 */
class DigitalMonthlyYearlyResponse_OrderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DigitalMonthlyYearlyResponse.Order>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "isHeader",
    "key",
    "data",
  )

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isHeader")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "key")

  /**
   * The element type is nullable here, and fromJson strips any null elements with filterNotNull
   * before the list reaches Order.
   */
  private val nullableMutableListOfNullableDataAdapter:
      JsonAdapter<MutableList<DigitalMonthlyYearlyResponse.Order.Data?>?> =
            moshi.adapter<MutableList<DigitalMonthlyYearlyResponse.Order.Data?>?>(
      Types.newParameterizedType(MutableList::class.java, DigitalMonthlyYearlyResponse.Order.Data::class.java),
      emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<DigitalMonthlyYearlyResponse.Order>? = null

  override fun toString(): String = buildString(56) {
    append("GeneratedJsonAdapter(").append("DigitalMonthlyYearlyResponse.Order").append(')')
  }

  override fun fromJson(reader: JsonReader): DigitalMonthlyYearlyResponse.Order {
    var isHeader: Boolean? = null
    var key: String? = null
    var data: MutableList<DigitalMonthlyYearlyResponse.Order.Data?>? = null
    // Starts with all bits set; names 0, 1 and 2 clear bits 0x1, 0x2 and 0x4.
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
          isHeader = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          data = nullableMutableListOfNullableDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is reached only when all three names were seen; for example, {"key":"k"} leaves
    // mask -1 and ~0x2 = 0xfffffffd, so the default-arguments constructor runs and isHeader and
    // data take their declared defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      DigitalMonthlyYearlyResponse.Order(
        isHeader = isHeader,
        key = key,
        data = data?.filterNotNull(),
      )
    } else {
      // The parameter types must match the Order constructor followed by the Int mask and the
      // marker type, or getDeclaredConstructor throws NoSuchMethodException.
      val localConstructor: Constructor<DigitalMonthlyYearlyResponse.Order> =
        this.constructorRef ?: DigitalMonthlyYearlyResponse.Order::class.java.getDeclaredConstructor(
        Boolean::class.javaObjectType, String::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
        isHeader,
        key,
        data?.filterNotNull(),
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DigitalMonthlyYearlyResponse.Order?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isHeader")
    nullableBooleanAdapter.toJson(writer, value_.isHeader)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("data")
    // A non-null list is copied only to fit the delegate's MutableList type; a null list is passed
    // through as null.
    nullableMutableListOfNullableDataAdapter.toJson(writer, value_.data?.toMutableList())
    writer.endObject()
  }
}
