/*
 * Reads and writes Results<T> with Moshi, handing the data value to an adapter built for the
 * single type argument. fromJson records in a bit mask whether data appeared, then uses the plain
 * constructor or, when data was absent, the Kotlin default-arguments constructor found by
 * reflection and cached. toJson always writes exactly one data key.
 */
package com.alvozo.home.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ResultsJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<Results<T>>() {
    init {
        // One type argument is required; Results<String> passes [String].
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data")
    /**
     * The name "data" is handed to Moshi for its error messages.
     */
    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(),"data")

    @Volatile
    private var constructorRef: Constructor<Results<T>>? = null

    override fun fromJson(reader: JsonReader): Results<T> {
        var data: T? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = this.nullableTNullableAnyAdapter.fromJson(reader)
                    // Clearing bit 0 marks data as present, even when its JSON value is null.
                    mask0 = mask0 and (1.inv())
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"data":5} the mask is -2 and Results(5) is built directly; for {} it stays -1, so
        // the default is applied and data is null.
        return if (mask0 == 0xfffffffe.toInt()) {
            Results(data)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Results<T>> = this.constructorRef ?:
            (Results::class.java.getDeclaredConstructor(
                Any::class.java, Int::class.javaPrimitiveType,
                kotlin.jvm.internal.DefaultConstructorMarker::class.java
            ) as Constructor<Results<T>>).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter.
            localConstructor.newInstance(data, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Results<T>?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("data")
        this.nullableTNullableAnyAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * 29 is the length of "GeneratedJsonAdapter(Results)".
     */
    override fun toString(): String = buildString(29) { append(
        "GeneratedJsonAdapter(").append("Results").append(')') }
}
