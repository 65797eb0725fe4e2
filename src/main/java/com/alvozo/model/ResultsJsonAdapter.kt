/*
 * Converts Results between JSON and objects with Moshi, passing the "data" value to an adapter for
 * the type argument. fromJson reads the object field by field, skips unknown names, and records in
 * a bit mask whether "data" appeared. If it appeared, the plain constructor builds the result. If
 * not, a reflective default-arguments constructor, cached after its first lookup, lets the Kotlin
 * default apply. toJson always writes "data", even when it is null.
 */
package com.alvozo.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ResultsJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<Results<T>>() {
  init {
    // Results has one type parameter, so exactly one Type must be given for T.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * T is resolved from types[0], the concrete type the caller asked Moshi for.
   */
  private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
      moshi.adapter<T?>(types[0], emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<Results<T>>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Results").append(')')
  }

  override fun fromJson(reader: JsonReader): Results<T> {
    var data: T? = null
    // Bit 0 stays set while "data" has not been seen, which tells the constructor to use the
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableTNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x0001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so "data" was read. For input {} the mask stays -1 and
    // the reflective path runs.
    return if (mask0 == 0xfffffffe.toInt()) {
      Results<T>(
        data = data
      )
    } else {
      val localConstructor = this.constructorRef
          ?: (Results::class.java.getDeclaredConstructor(Object::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<Results<T>>)
          .also { this.constructorRef = it }
      // The trailing arguments are the missing-field mask and the marker slot that the synthetic
      // constructor expects.
      localConstructor.newInstance(
        data,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Results<T>?) {
    // A null value cannot be written here; the caller must wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
