/*
 * Reads and writes DynamicStoreTextResponse with Moshi, passing the nested en object to the
 * adapter that Moshi supplies for DynamicStoreTextResponse.En. fromJson tracks in one mask bit
 * whether en appeared. When it did, the plain constructor is called. When it did not, the
 * default-arguments constructor is found by reflection, cached in constructorRef and given the
 * mask, so en falls back to its default of null.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DynamicStoreTextResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DynamicStoreTextResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("en")

    private val nullableEnAdapter: JsonAdapter<DynamicStoreTextResponse.En?> =
        moshi.adapter(DynamicStoreTextResponse.En::class.java, emptySet(), "en")

    @Volatile
    private var constructorRef: Constructor<DynamicStoreTextResponse>? = null

    override fun fromJson(reader: JsonReader): DynamicStoreTextResponse {
        reader.beginObject()
        var en: DynamicStoreTextResponse.En? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped whole, so extra language blocks or other fields are
                    // ignored.
                    reader.skipValue()
                }
                0 -> {
                    en = nullableEnAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, which is reached only once an en key has been read,
        // even when its value is null.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return DynamicStoreTextResponse(en)
        } else {
            // Some values are missing: use the synthetic defaults constructor with the mask
            val localConstructor: Constructor<DynamicStoreTextResponse> = this.constructorRef
                ?: DynamicStoreTextResponse::class.java.getDeclaredConstructor(
                    DynamicStoreTextResponse.En::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Here mask0 is still -1, so bit 0 is set and the constructor uses en's default; the
            // null fills the marker parameter.
            return localConstructor.newInstance(en, mask0, null)
        }
    }

    /**
     * A null value throws; en is always written, and is dropped when null unless the writer
     * serializes nulls.
     */
    override fun toJson(writer: JsonWriter, `value_`: DynamicStoreTextResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("en")
        nullableEnAdapter.toJson(writer, value_.en)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("DynamicStoreTextResponse").append(')')
    }
}
