/*
 * Converts Terms objects to and from JSON objects with the keys type, title and content. Writing
 * emits all three keys in a fixed order through one shared nullable String adapter. Reading
 * matches keys against a prebuilt options table, ignores unknown keys and records in a bit mask
 * which keys appeared. If every key appeared, the primary constructor is called. Otherwise the
 * Kotlin default-arguments constructor is found by reflection, cached, and given the mask, so
 * absent fields take their defaults.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class TermsJsonAdapter(moshi: Moshi) : JsonAdapter<Terms>() {


        /**
         * The order here fixes the indexes that selectName returns: 0 for type, 1 for title and 2
         * for content.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("type",
            "title",
            "content")


        private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "type")



        /**
         * The constructor is looked up lazily. Threads that race may each do the reflective
         * lookup, but they all store an equivalent constructor.
         */
        @Volatile
        private var constructorRef: Constructor<Terms>? = null


        override fun toJson(writer: JsonWriter, value_: Terms?) {
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("type")
            nullableStringAdapter.toJson(writer, value_.type)
            writer.name("title")
            nullableStringAdapter.toJson(writer, value_.title)
            writer.name("content")
            nullableStringAdapter.toJson(writer, value_.content)
            writer.endObject()
        }


        override fun toString(): String {
            return "GeneratedJsonAdapter(Terms)"
        }

        override fun fromJson(reader: JsonReader): Terms? {
            var type: String? = null
            var title: String? = null
            var content: String? = null
            // The mask starts with every bit set, and each key read clears its own bit, so a set
            // bit means that field was absent. An explicit JSON null still clears the bit.
            var mask = -1
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                // type
                        type = nullableStringAdapter.fromJson(reader)
            mask = mask and 1.inv()
        }
                    1 -> {
                // title
                        title = nullableStringAdapter.fromJson(reader)
            mask = mask and 2.inv()
        }
                    2 -> {
                // content
                        content = nullableStringAdapter.fromJson(reader)
            mask = mask and 4.inv()
        }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // This equals -1 with bits 0 to 2 cleared, so it matches only when all three keys
            // appeared.
            if (mask == 0xfffffff8.toInt()) {
                return Terms(
                    type = type,
                    title = title,
                    content = content
                )
            }
            val localConstructor: Constructor<Terms>? = constructorRef
            val localConstructor_ =
                localConstructor ?:
                Terms::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                )
                    .also {
                        constructorRef = it
                    }
            // Example: if only title is present, the mask is 0xfffffffd, so bits 0 and 2 tell the
            // constructor to use the default, null, for type and content.
            return localConstructor_.newInstance(type, title, content, mask, null)
        }

}
