/*
 * Converts UpdatePinResponse to and from JSON objects with the keys success, message and auth.
 * Each field goes through its own nullable adapter, and auth is handed to the adapter Moshi
 * supplies for UpdatePinResponse.Auth, so the nested object is read and written through that
 * adapter. Reading tracks which keys are present in a bit mask and skips unknown keys. It then
 * chooses between the primary constructor and a cached default-arguments constructor in the same
 * way as for a flat object.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class UpdatePinResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatePinResponse>() {


        private val options: JsonReader.Options = JsonReader.Options.of("success",
            "message",
            "auth")


        /**
         * The boxed Boolean type is requested so that it matches the nullable success property.
         */
        private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")



        private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "message")



        private val nullableAuthAdapter: JsonAdapter<UpdatePinResponse.Auth?> =
            moshi.adapter(UpdatePinResponse.Auth::class.java, emptySet(), "auth")



        @Volatile
        private var constructorRef: Constructor<UpdatePinResponse>? = null


        override fun toJson(writer: JsonWriter, value_: UpdatePinResponse?) {
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("success")
            nullableBooleanAdapter.toJson(writer, value_.success)
            writer.name("message")
            nullableStringAdapter.toJson(writer, value_.message)
            writer.name("auth")
            nullableAuthAdapter.toJson(writer, value_.auth)
            writer.endObject()
        }


        override fun toString(): String {
            return "GeneratedJsonAdapter(UpdatePinResponse)"
        }

        override fun fromJson(reader: JsonReader): UpdatePinResponse? {
            var success: Boolean? = null
            var message: String? = null
            var auth: UpdatePinResponse.Auth? = null
            // Bits 0, 1 and 2 stand for success, message and auth. Reading a key clears its bit
            // even when the JSON value is null.
            var mask = -1
            reader.beginObject()
            while (reader.hasNext()) {
                // selectName returns the index of the key in options, or -1 for a name that is not
                // listed there.
                when (reader.selectName(options)) {
                    0 -> {
                // success
                        success = nullableBooleanAdapter.fromJson(reader)
            mask = mask and 1.inv()
        }
                    1 -> {
                // message
                        message = nullableStringAdapter.fromJson(reader)
            mask = mask and 2.inv()
        }
                    2 -> {
                // auth
                        auth = nullableAuthAdapter.fromJson(reader)
            mask = mask and 4.inv()
        }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // Skipping the value as well as the name keeps the reader positioned at
                        // the next name, so unknown fields are dropped without breaking the loop.
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // The three low bits are all clear only when every key appeared, and then a plain
            // constructor call is enough.
            if (mask == 0xfffffff8.toInt()) {
                return UpdatePinResponse(
                    success = success,
                    message = message,
                    auth = auth
                )
            }
            // The default-arguments constructor takes the three values, the mask and a marker
            // passed as null. Set bits make it use the declared defaults in place of the values
            // passed. Example: JSON with only success leaves the mask at 0xfffffffe, so message
            // and auth default to null.
            val localConstructor: Constructor<UpdatePinResponse>? = constructorRef
            val localConstructor_ =
                localConstructor ?:
                UpdatePinResponse::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                    String::class.java,
                    UpdatePinResponse.Auth::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                )
                    .also {
                        // The constructor is cached after the first lookup, so later partial
                        // objects skip the reflection.
                        constructorRef = it
                    }
            return localConstructor_.newInstance(success, message, auth, mask, null)
        }

}
