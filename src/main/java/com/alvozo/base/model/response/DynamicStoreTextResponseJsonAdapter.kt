/*
 * Reads and writes DynamicStoreTextResponse as a JSON object whose only recognised key is en,
 * handing the nested value to the adapter Moshi supplies for En. fromJson keeps a one-bit mask of
 * whether en appeared. If it did, the primary constructor is called; otherwise the synthetic
 * defaults constructor is found once by reflection and cached in constructorRef.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Dynamic store text response json adapter
 */
class DynamicStoreTextResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DynamicStoreTextResponse>() {

    /**
     * Index 0 is the only possible match; every other key makes selectName return -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("en")

    /**
     * Supplied by Moshi, so the nested object goes through whatever adapter is registered for En.
     */
    private val nullableEnAdapter: JsonAdapter<DynamicStoreTextResponse.En?> = moshi.adapter(
        DynamicStoreTextResponse.En::class.java, emptySet(), "en"
    )

    @Volatile
    private var constructorRef: Constructor<DynamicStoreTextResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DynamicStoreTextResponse)"

    override fun fromJson(reader: JsonReader): DynamicStoreTextResponse {
        var en: DynamicStoreTextResponse.En? = null
        // Clearing bit 0 records that en was present, even as JSON null, so an explicit null is
        // passed rather than replaced by the default.
        var mask = -1
        return reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        en = nullableEnAdapter.fromJson(reader).also { mask = mask and 0x01.inv() }
                    }

                    -1 -> {
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // Field read: call the constructor directly, otherwise use the synthetic defaults constructor
            if (mask == 0x01.inv()) {
                DynamicStoreTextResponse(
                    en = en
                )
            } else {
                // Looked up only on the first body without en, then reused from constructorRef.
                val localConstructor: Constructor<DynamicStoreTextResponse> = constructorRef
                    ?: DynamicStoreTextResponse::class.java.getDeclaredConstructor(
                        DynamicStoreTextResponse.En::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
                // With bit 0 still set, the en argument is ignored and the declared default, null,
                // is used.
                localConstructor.newInstance(en, mask, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, response: DynamicStoreTextResponse?) {
        // The whole response must be non-null; a nullSafe wrapper is needed to write JSON null.
        response
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.run {
            beginObject()
            name("en")
            nullableEnAdapter.toJson(this, response.en)
            endObject()
        }
    }
}
