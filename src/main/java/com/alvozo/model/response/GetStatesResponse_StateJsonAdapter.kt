/*
 * Converts JSON objects with the keys id, value and abbreviation into GetStatesResponse.State and
 * back, using Moshi's Int and String adapters for the values. fromJson records in a bit mask which
 * keys appeared. When all three did, it calls the constructor directly; otherwise it calls the
 * default-argument constructor found by reflection and cached in constructorRef. toJson writes all
 * three names in a fixed order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class GetStatesResponse_StateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetStatesResponse.State>() {
    /**
     * The index in this list is the number selectName returns, so it must stay in step with the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "value", "abbreviation")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(), "id",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(), "value",
        )

    /**
     * Cached reflective constructor; it is volatile so other threads see it once set, and a race
     * at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetStatesResponse.State>? = null

    override fun fromJson(reader: JsonReader): GetStatesResponse.State {
        var id: Int? = null
        var value: String? = null
        var abbreviation: String? = null
        // Starts with every bit set, and bits 0, 1 and 2 are cleared when id, value or
        // abbreviation is read. A bit is cleared even when the JSON value is null, so an explicit
        // null is kept rather than replaced by a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    abbreviation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested ones
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all three keys are read the mask is 0xfffffff8. With only id and abbreviation it is
        // 0xfffffffa, so bit 1 stays set and the reflective path lets value take its default.
        return if (mask0 == 0xfffffff8.toInt()) {
            GetStatesResponse.State(
                id = id,
                value = value,
                abbreviation = abbreviation,
            )
        } else {
            val localConstructor = this.constructorRef
                ?: GetStatesResponse.State::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Class.forName("kotlin.jvm.internal.DefaultConstructorMarker"),
                ).apply {
                    this@GetStatesResponse_StateJsonAdapter.constructorRef = this
                }
            localConstructor.newInstance(
                id,
                value,
                abbreviation,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: GetStatesResponse.State?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("abbreviation")
        nullableStringAdapter.toJson(writer, value.abbreviation)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(GetStatesResponse.State)") }
}
