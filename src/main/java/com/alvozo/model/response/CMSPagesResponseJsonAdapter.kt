/*
 * Converts CMSPagesResponse to and from a JSON object with the keys type, title and content, all
 * handled by one shared nullable string adapter. fromJson records in a bit mask which keys
 * appeared. When all appeared it calls the constructor directly; otherwise it calls a reflected
 * defaults constructor that fills the missing ones from their declared defaults. toJson always
 * writes all three keys.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CMSPagesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CMSPagesResponse>() {
    /**
     * The position of each name fixes the index that the when branches in fromJson match and the
     * mask bit they clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "content")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<CMSPagesResponse>? = null

    override fun fromJson(reader: JsonReader): CMSPagesResponse {
        var type: String? = null
        var title: String? = null
        var content: String? = null
        // Bits 0 to 2 start set and are cleared as type, title and content are read; an explicit
        // JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with its three low bits cleared, meaning every key was present.
        // Example: {"title":"x"} clears only bit 1, leaving 0xfffffffd, so type and content take
        // their defaults through the fallback.
        if (mask0 == 0xffff_fff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CMSPagesResponse(
                type = type,
                title = title,
                content = content
            )
        } else {
            // We have to fall back to the constructor call
            val localConstructor: Constructor<CMSPagesResponse> = this.constructorRef ?:
                    CMSPagesResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Each set bit in the mask marks a parameter for the constructor to replace with its
            // default; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                type,
                title,
                content,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CMSPagesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes keys in the same order and names that options uses for reading.
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CMSPagesResponse)"
}
