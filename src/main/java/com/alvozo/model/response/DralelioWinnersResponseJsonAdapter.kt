/*
 * Converts DralelioWinnersResponse to and from JSON. fromJson matches each key against a fixed
 * options table and decodes known values through a shared Int? adapter or the list adapter. It
 * records which keys appeared in a bit mask, while toJson writes all five properties back in a
 * fixed order. When every key appeared, the plain constructor builds the object; otherwise a
 * cached defaults constructor fills the gaps.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class DralelioWinnersResponseJsonAdapter(
	moshi: Moshi
) : JsonAdapter<DralelioWinnersResponse>() {

	/**
	 * selectName returns the index of the matching name in this table, so this order must match
	 * the when branches 0 to 4 in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("totalPage", "currentPage",
			"totalRecords", "recordsPerPage", "Dralelio")

	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
			emptySet(), "totalPage")

	private val nullableListOfNullableDralelioAdapter:
			JsonAdapter<List<DralelioWinnersResponse.Dralelio?>?> =
			moshi.adapter(Types.newParameterizedType(List::class.java, DralelioWinnersResponse.Dralelio::class.java),
			emptySet(), "dralelio")

	@Volatile
	private var constructorRef: Constructor<DralelioWinnersResponse>? = null

	override fun toString(): String = "GeneratedJsonAdapter(DralelioWinnersResponse)"

	override fun fromJson(reader: JsonReader): DralelioWinnersResponse {
		var totalPage: Int? = null
		var currentPage: Int? = null
		var totalRecords: Int? = null
		var recordsPerPage: Int? = null
		var dralelio: List<DralelioWinnersResponse.Dralelio?>? = null
		// A cleared bit marks a property that was present in the JSON.
		var mask = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					totalPage = nullableIntAdapter.fromJson(reader)
					mask = mask and 0x1.inv()
				}
				1 -> {
					currentPage = nullableIntAdapter.fromJson(reader)
					mask = mask and 0x2.inv()
				}
				2 -> {
					totalRecords = nullableIntAdapter.fromJson(reader)
					mask = mask and 0x4.inv()
				}
				3 -> {
					recordsPerPage = nullableIntAdapter.fromJson(reader)
					mask = mask and 0x8.inv()
				}
				4 -> {
					dralelio = nullableListOfNullableDralelioAdapter.fromJson(reader)
					mask = mask and 0x10.inv()
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Clearing the five tracked bits from -1 leaves 0xFFFFFFE0, which is -32. So this holds
		// only when all five keys were read, even if their values were null.
		if (mask == -32) {
			return DralelioWinnersResponse(
					totalPage = totalPage,
					currentPage = currentPage,
					totalRecords = totalRecords,
					recordsPerPage = recordsPerPage,
					dralelio = dralelio
			)
		}
		// Some properties were missing: use the synthetic defaults constructor.
		val localConstructor: Constructor<DralelioWinnersResponse> = this.constructorRef
				?: DralelioWinnersResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
						Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
						List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
						.also { this.constructorRef = it }
		// The bits still set in mask mark which parameters take their defaults. For example, if
		// only totalPage is absent, bits 0x2 to 0x10 are cleared, mask becomes -31, and bit 0x1
		// tells the constructor to default totalPage; the trailing null fills the marker slot.
		return localConstructor.newInstance(totalPage, currentPage, totalRecords, recordsPerPage, dralelio,
				mask, null)
	}

	override fun toJson(writer: JsonWriter, value_: DralelioWinnersResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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
