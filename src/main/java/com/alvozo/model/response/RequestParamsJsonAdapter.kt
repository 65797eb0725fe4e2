/*
 * Converts RequestParams to and from a JSON object keyed "collection_name", "first_q", "per_page"
 * and "q". fromJson accepts the keys in any order and clears one mask bit for each key it meets.
 * When all four keys appeared it uses the plain constructor; otherwise it uses the cached
 * default-arguments constructor. toJson writes all four keys in a fixed order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestParamsJsonAdapter(
	moshi: Moshi
) : JsonAdapter<RequestParams>() {
	private val options: JsonReader.Options = JsonReader.Options.of("collection_name", "first_q",
		"per_page", "q")

	/**
	 * One string adapter serves collectionName, firstQ and q.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "collectionName")

	/**
	 * The boxed Int type lets a JSON null map to a null perPage.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "perPage")

	@Volatile
	private var constructorRef: Constructor<RequestParams>? = null

	override fun toString(): String = buildString(35) {
		append("GeneratedJsonAdapter(").append("RequestParams").append(')')
	}

	override fun fromJson(reader: JsonReader): RequestParams {
		// Bit i stays set until the key at index i in options is read.
		var mask0 = -1
		reader.beginObject()
		var collectionName: String? = null
		var firstQ: String? = null
		var perPage: Int? = null
		var q: String? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					collectionName = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					firstQ = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				2 -> {
					perPage = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffb.toInt()
				}
				3 -> {
					q = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffff7.toInt()
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Example: {"collection_name":"a","q":"x"} clears bits 0 and 3, giving 0xfffffff6. That
		// fails this test, so the reflective path runs and firstQ and perPage keep their declared
		// defaults.
		return if (mask0 == 0xfffffff0.toInt()) {
			RequestParams(
				collectionName = collectionName,
				firstQ = firstQ,
				perPage = perPage,
				q = q
			)
		} else {
			// The parameter list is the four field types followed by the mask Int and the marker
			// type. It must match the default-arguments constructor exactly, or
			// getDeclaredConstructor throws.
			val localConstructor: Constructor<RequestParams> = this.constructorRef
				?: RequestParams::class.java.getDeclaredConstructor(String::class.java, String::class.java,
					Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
			localConstructor.newInstance(
         collectionName,
			firstQ,
			perPage,
			q,
			mask0,
       /* DefaultConstructorMarker */ null)
		}
	}

	override fun toJson(writer: JsonWriter, value_: RequestParams?) {
		// Passing null throws IllegalStateException.
		checkNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
		writer.beginObject()
		writer.name("collection_name")
		nullableStringAdapter.toJson(writer, value_.collectionName)
		writer.name("first_q")
		nullableStringAdapter.toJson(writer, value_.firstQ)
		writer.name("per_page")
		// A null perPage is written as JSON null, or omitted together with its name, depending on
		// the writer's serializeNulls setting.
		nullableIntAdapter.toJson(writer, value_.perPage)
		writer.name("q")
		nullableStringAdapter.toJson(writer, value_.q)
		writer.endObject()
	}
}
