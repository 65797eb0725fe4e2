/*
 * Reads and writes Result<T> for one concrete T, whose Type Moshi passes in through types and
 * which selects the adapter for the data field. fromJson reads success, message, data and error in
 * any order, skips unknown keys and tracks the keys it finds in a bitmask. If all four keys were
 * seen, it calls the constructor directly. Otherwise a cached reflective constructor applies the
 * declared defaults.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ResultJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<Result<T>>() {
  init {
    // Exactly one type argument is required because types[0] drives the data adapter; any other
    // count throws IllegalArgumentException.
    require(types.size == 1) {
        "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "data",
      "error")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(),
      "data")

  private val nullableErrorAdapter: JsonAdapter<Result.Error?> = moshi.adapter(Result.Error::class.java,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<Result<T>>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Result)"

  override fun fromJson(reader: JsonReader): Result<T> {
    var success: Boolean? = null
    var message: String? = null
    var data: T? = null
    var error: Result.Error? = null
    // Bits 0 to 3 stand for success, message, data and error, and each bit is cleared when its key
    // is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
        2 -> {
          data = nullableTNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        3 -> {
          error = nullableErrorAdapter.fromJson(reader)
          mask0 = mask0 and -9
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 means all four bits are cleared. Example: {"success":true,"data":{}} clears bits 0 and
    // 2, leaving -1 and -2 and -5 = -6, so message becomes "" and error becomes null through the
    // defaults.
    return if (mask0 == -16) {
      Result(
          success = success,
          message = message,
          data = data,
          error = error
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Result<T>> = this.constructorRef ?:
          (Result::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, String::class.java, Object::class.java, Result.Error::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<Result<T>>).also { this.constructorRef = it }
      localConstructor.newInstance(
          success,
          message,
          data,
          error,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Result<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four keys are written in fixed order, and null values follow the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value_.data)
    writer.name("error")
    nullableErrorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
