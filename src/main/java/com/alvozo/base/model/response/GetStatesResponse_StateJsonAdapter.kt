/*
 * Reads and writes GetStatesResponse.State as a JSON object with the keys id, value and
 * abbreviation, using Moshi. fromJson records in a bit mask which keys it saw. It then builds the
 * object with the plain constructor, or with Kotlin's defaults constructor, which is found by
 * reflection once and kept in constructorRef. toJson writes the same three keys in a fixed order.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
class GetStatesResponse_StateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetStatesResponse.State>() {
    /**
     * Indexes 0, 1 and 2 here match the when branches in fromJson, so the order of these names
     * must not change without changing those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "value", "abbreviation")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "value")
    @Volatile
    private var constructorRef: Constructor<GetStatesResponse.State>? = null

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("GetStatesResponse.State").append(')')
    }

    override fun fromJson(reader: JsonReader): GetStatesResponse.State {
        var id: Int? = null
        var value: String? = null
        var abbreviation: String? = null
        // Each parameter has one bit, which stays set while its key is missing. A key that is
        // present with a JSON null still clears its bit, so the null replaces any declared
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Repeated keys just overwrite the variable, so the last occurrence wins.
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    abbreviation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                -1 -> {
                    // Unknown keys are skipped by name and value, so extra fields in the object do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all three keys are read, -1 and ~1 and ~2 and ~4 gives -8, so no parameter needs
        // its default and the plain constructor is used.
        if (mask0 == -8) {
            return GetStatesResponse.State(
                id = id,
                value = value,
                abbreviation = abbreviation
            )
        } else {
            // Example: if only id is present, mask0 stays at -2 with bits 1 and 2 set, so value
            // and abbreviation take their declared defaults. The trailing null fills the marker
            // parameter.
            val localConstructor = this.constructorRef ?: GetStatesResponse.State::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType, kotlin.jvm.internal.DefaultConstructorMarker::class.java).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                id,
                value,
                abbreviation,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetStatesResponse.State?) {
        // Null is rejected here, so callers who want null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("abbreviation")
        nullableStringAdapter.toJson(writer, value_.abbreviation)
        writer.endObject()
    }
}
