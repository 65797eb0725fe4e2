/*
 * Converts UpdatePinResponse.Auth to and from JSON objects with the keys token and expiry. Writing
 * emits both keys every time. Reading fills local variables, clears one mask bit for each key seen
 * and ignores other keys. A complete object goes straight to the primary constructor. A partial
 * one goes to the cached default-arguments constructor along with the mask.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class UpdatePinResponse_AuthJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatePinResponse.Auth>() {


        private val options: JsonReader.Options = JsonReader.Options.of("token",
            "expiry")


        private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "token")



        /**
         * The boxed Int type is requested so that it matches the nullable expiry property.
         */
        private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "expiry")



        @Volatile
        private var constructorRef: Constructor<UpdatePinResponse.Auth>? = null


        /**
         * A null value is rejected here rather than written, so null handling has to come from
         * wrapping the adapter.
         */
        override fun toJson(writer: JsonWriter, value_: UpdatePinResponse.Auth?) {
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("token")
            nullableStringAdapter.toJson(writer, value_.token)
            writer.name("expiry")
            nullableIntAdapter.toJson(writer, value_.expiry)
            writer.endObject()
        }


        override fun toString(): String {
            return "GeneratedJsonAdapter(UpdatePinResponse.Auth)"
        }

        override fun fromJson(reader: JsonReader): UpdatePinResponse.Auth? {
            var token: String? = null
            var expiry: Int? = null
            // Only bit 0 (token) and bit 1 (expiry) are used, and all the other bits stay set
            // throughout.
            var mask = -1
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                // token
                        token = nullableStringAdapter.fromJson(reader)
            mask = mask and 1.inv()
        }
                    1 -> {
                // expiry
                        expiry = nullableIntAdapter.fromJson(reader)
            mask = mask and 2.inv()
        }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // This is the mask with both low bits cleared, which means token and expiry both
            // appeared.
            if (mask == 0xfffffffc.toInt()) {
                return UpdatePinResponse.Auth(
                    token = token,
                    expiry = expiry
                )
            }
            // Int appears twice in the lookup: first as the boxed type for the nullable expiry
            // parameter, then as the primitive int for the mask.
            val localConstructor: Constructor<UpdatePinResponse.Auth>? = constructorRef
            val localConstructor_ =
                localConstructor ?:
                UpdatePinResponse.Auth::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                )
                    .also {
                        constructorRef = it
                    }
            // Example: an object holding only token leaves the mask at 0xfffffffd, so expiry takes
            // its default, null, while token keeps the parsed value.
            return localConstructor_.newInstance(token, expiry, mask, null)
        }

}
