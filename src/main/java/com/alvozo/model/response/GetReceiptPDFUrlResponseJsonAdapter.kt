/*
 * Reads and writes GetReceiptPDFUrlResponse with Moshi through its single assetUrl field. fromJson
 * tracks in a mask whether the key appeared. It then either calls the constructor directly or
 * calls the reflective defaults constructor, which supplies the declared default when the key is
 * missing. toJson writes the one field.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class GetReceiptPDFUrlResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetReceiptPDFUrlResponse>() {
    /**
     * Caches the reflective defaults constructor across calls.
     */
    @Volatile
    private var constructorRef: Constructor<GetReceiptPDFUrlResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("assetUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.javaObjectType, emptySet(),
        "assetUrl"
    )

    /**
     * 46 is the exact length: 21 + 24 + 1.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("GetReceiptPDFUrlResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): GetReceiptPDFUrlResponse {
        var assetUrl: String? = null
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    assetUrl = nullableStringAdapter.fromJson(reader)
                    // With only one field, clearing bit 0 is the same as assigning the value
                    // directly. An explicit JSON null also clears the bit and yields a null
                    // assetUrl.
                    mask = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // If "assetUrl" never appears, mask stays -1 and the reflective path runs with bit 0 set,
        // so the declared default is used. That default is null, which gives the same result as
        // reading a JSON null.
        return if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            GetReceiptPDFUrlResponse(
                assetUrl = assetUrl
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetReceiptPDFUrlResponse> = this.constructorRef
                ?: GetReceiptPDFUrlResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments: the value, the mask, then null for the marker parameter.
            localConstructor.newInstance(assetUrl, mask, null)
        }
    }

    /**
     * Rejects a null value; nullSafe() is the way to allow one.
     */
    override fun toJson(writer: JsonWriter, value_: GetReceiptPDFUrlResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assetUrl")
        nullableStringAdapter.toJson(writer, value_.assetUrl)
        writer.endObject()
    }
}
