/*
 * Converts ProductShareLinkResponse to and from JSON by hand with Moshi's streaming reader and
 * writer. toJson always writes a shortLink key, even when its value is null. fromJson reads the
 * object key by key and skips unknown keys. It then uses a bit mask to choose between the plain
 * constructor and the Kotlin defaults constructor, which it finds by reflection once and caches.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ProductShareLinkResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProductShareLinkResponse>() {
    /**
     * Index 0 is the only key selectName can match here, and any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shortLink")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "shortLink")
    @Volatile
    private var constructorRef: Constructor<ProductShareLinkResponse>? = null

    override fun toJson(writer: JsonWriter, value_: ProductShareLinkResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shortLink")
        nullableStringAdapter.toJson(writer, value_.shortLink)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ProductShareLinkResponse"})"
    }

    override fun fromJson(reader: JsonReader): ProductShareLinkResponse {
        reader.beginObject()
        var shortLink: String? = null
        // Starts with every bit set; clearing bit 0 records that shortLink was present in the
        // JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    shortLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: when shortLink is in the JSON, -1 and the inverse of 1 gives -2, so the value
        // goes straight to the constructor. When it is absent, the mask stays -1 and the defaults
        // constructor fills in the default.
        return if (mask0 == -2) {
            ProductShareLinkResponse(shortLink)
        } else {
            // Looked up once and stored in the volatile field; if two threads race, the only
            // effect is that the lookup runs twice.
            val localConstructor = constructorRef ?: ProductShareLinkResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                shortLink,
                mask0,
                null
            )
        }
    }
}
