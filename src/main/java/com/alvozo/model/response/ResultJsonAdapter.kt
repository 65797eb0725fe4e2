/*
 * Converts a Result<T> to and from JSON, handing the "data" value to an adapter for the concrete
 * type T supplied at construction. fromJson tracks in a bitmask which of the four keys appeared. A
 * complete object uses the plain constructor. When keys are missing, the cached default-arguments
 * constructor is used so their declared defaults apply. toJson writes every key and nests the
 * Error through its own adapter.
 */
package com.alvozo.model.response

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
		// types holds the actual type argument for T, for example String when adapting
		// Result<String>, so exactly one entry is required.
		require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
	}

	private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "data", "error")

	private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

	/**
	 * Built from types[0], so data is parsed with whatever adapter Moshi resolves for the concrete
	 * T.
	 */
	private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "data")

	private val nullableErrorAdapter: JsonAdapter<Result.Error?> = moshi.adapter(Result.Error::class.java, emptySet(), "error")

	@Volatile
	private var constructorRef: Constructor<Result<T>>? = null

	override fun toString(): String = buildString(28) {
		append("GeneratedJsonAdapter(").append("Result").append(')')
	}

	override fun fromJson(reader: JsonReader): Result<T> {
		// Example: {"success":true,"data":{}} clears bits 0 and 2, leaving 0xfffffffa. The
		// reflective path then gives message its default "" and error its default null.
		var mask0 = -1
		reader.beginObject()
		var success: Boolean? = null
		var message: String? = null
		var `data`: T? = null
		var error: Result.Error? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					success = nullableBooleanAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					// An explicit "message": null sets message to null, while an absent key leaves
					// the default "".
					message = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				2 -> {
					`data` = nullableTNullableAnyAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffb.toInt()
				}
				3 -> {
					error = nullableErrorAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffff7.toInt()
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Only 0xfffffff0, with all four low bits cleared, means every key appeared.
		return if (mask0 == 0xfffffff0.toInt()) {
			Result<T>(
				success = success,
				message = message,
				data = `data`,
				error = error
			)
		} else {
			@Suppress("UNCHECKED_CAST")
			val localConstructor: Constructor<Result<T>> = this.constructorRef
				?: (Result::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, String::class.java,
					Any::class.java, Result.Error::class.java, Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<Result<T>>).also { this.constructorRef = it }
			localConstructor.newInstance(
         success,
			message,
			`data`,
			error,
			mask0,
       /* DefaultConstructorMarker */ null)
		}
	}

	override fun toJson(writer: JsonWriter, value_: Result<T>?) {
		checkNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
		writer.beginObject()
		writer.name("success")
		nullableBooleanAdapter.toJson(writer, value_.success)
		writer.name("message")
		nullableStringAdapter.toJson(writer, value_.message)
		writer.name("data")
		// The payload is written with the same T adapter that parses it.
		nullableTNullableAnyAdapter.toJson(writer, value_.data)
		writer.name("error")
		nullableErrorAdapter.toJson(writer, value_.error)
		writer.endObject()
	}
}
