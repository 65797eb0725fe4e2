/*
 * Converts WishlistResponse to and from JSON with a single required Product array of Ints. The
 * property is non-null and has no default, so fromJson throws on a JSON null or a missing key
 * instead of tracking a mask. toJson writes the list through the same list adapter that reads it.
 */
package com.alvozo.base.model.response

import com.google.firebase.messaging.x_2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WishlistResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WishlistResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Product")

    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        x_2.d1(
            List::class.java,
            Int::class.javaObjectType
        ), emptySet(), "product")

    override fun toString(): String = "GeneratedJsonAdapter(WishlistResponse)"

    @Suppress("UNCHECKED_CAST", "UNUSED_EXPRESSION")
    override fun fromJson(reader: JsonReader): WishlistResponse {
        var product: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A Product key that is present but holds JSON null fails here, and the error
                // reports both the property name and the JSON name.
                0 -> product = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "product", "Product", reader)
                -1 -> { reader.skipName()
                    reader.skipValue() }
            }
        }
        reader.endObject()
        // product can still be null here only if the key never appeared, since a null value
        // already threw above.
        return WishlistResponse(
            product = product ?: throw Util.missingProperty("product", "Product", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WishlistResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Product")
        listOfIntAdapter.toJson(writer, value_.product)
        writer.endObject()
    }
}
