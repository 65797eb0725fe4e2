/*
 * Converts Result.Error to and from a JSON object with "code" and "message" keys. fromJson clears
 * one mask bit for each key it finds and skips unknown keys. toJson writes both keys. The
 * reflective default-arguments constructor is looked up only when a key is missing, and is then
 * kept in constructorRef.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Result_ErrorJsonAdapter(
	moshi: Moshi
) : JsonAdapter<Result.Error>() {
	private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

	/**
	 * One adapter is shared by code and message.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")

	@Volatile
	private var constructorRef: Constructor<Result.Error>? = null

	override fun toString(): String = buildString(34) {
		append("GeneratedJsonAdapter(").append("Result.Error").append(')')
	}

	override fun fromJson(reader: JsonReader): Result.Error {
		var mask0 = -1
		reader.beginObject()
		var code: String? = null
		var message: String? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					code = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					message = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				-1 -> {
					// An unrecognized key and its value, nested objects included, are consumed so
					// the loop continues at the next key.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// 0xfffffffc means bits 0 and 1 are both cleared, so both keys appeared. {"code":"E1"}
		// alone leaves 0xfffffffe, and message falls back to its declared default null.
		return if (mask0 == 0xfffffffc.toInt()) {
			Result.Error(
				code = code,
				message = message
			)
		} else {
			val localConstructor: Constructor<Result.Error> = this.constructorRef
				?: Result.Error::class.java.getDeclaredConstructor(String::class.java, String::class.java,
					Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
					this.constructorRef = it
				}
			localConstructor.newInstance(
			code,
			message,
			mask0,
			/* DefaultConstructorMarker */ null)
		}
	}

	override fun toJson(writer: JsonWriter, value_: Result.Error?) {
		checkNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
		writer.beginObject()
		writer.name("code")
		nullableStringAdapter.toJson(writer, value_.code)
		writer.name("message")
		nullableStringAdapter.toJson(writer, value_.message)
		writer.endObject()
	}
}
