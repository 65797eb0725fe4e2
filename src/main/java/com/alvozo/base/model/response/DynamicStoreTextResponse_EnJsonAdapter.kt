/*
 * Maps the nested En object to and from JSON, reading the single key
 * app_string_available_in_selected_states_only into a nullable String. A one-bit mask records
 * whether that key appeared. If it did, the primary constructor is used; if not, the reflective
 * defaults constructor cached in constructorRef is used, so the property keeps its declared
 * default. toJson writes the key on every call.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * En json adapter
 */
class DynamicStoreTextResponse_EnJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DynamicStoreTextResponse.En>() {

    /**
     * The JSON key differs from the Kotlin property name; selectName returns 0 for it and -1 for
     * anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app_string_available_in_selected_states_only")

    /**
     * Used for both reading and writing the one string property.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "appStringAvailableInSelectedStatesOnly"
    )

    @Volatile
    private var constructorRef: Constructor<DynamicStoreTextResponse.En>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DynamicStoreTextResponse.En)"

    override fun fromJson(reader: JsonReader): DynamicStoreTextResponse.En {
        var appStringAvailableInSelectedStatesOnly: String? = null
        // Bit 0 is cleared when the key is read, even with a null value, which decides the
        // constructor path.
        var mask = -1
        return reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // also runs after the value is read, so a read that throws leaves the mask
                        // unchanged.
                        appStringAvailableInSelectedStatesOnly = nullableStringAdapter.fromJson(reader).also {
                            mask = mask and 0x01.inv()
                        }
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
                DynamicStoreTextResponse.En(
                    appStringAvailableInSelectedStatesOnly = appStringAvailableInSelectedStatesOnly
                )
            } else {
                // Parameter shape is String, Int mask, marker, as in Kotlin's synthetic defaults
                // constructor; the lookup happens once and is then cached.
                val localConstructor: Constructor<DynamicStoreTextResponse.En> = constructorRef
                    ?: DynamicStoreTextResponse.En::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
                // Bit 0 is still set here, so the passed null is replaced by the declared default.
                localConstructor.newInstance(appStringAvailableInSelectedStatesOnly, mask, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, en: DynamicStoreTextResponse.En?) {
        // A null En is rejected rather than written as JSON null.
        en ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.run {
            beginObject()
            name("app_string_available_in_selected_states_only")
            nullableStringAdapter.toJson(this, en.appStringAvailableInSelectedStatesOnly)
            endObject()
        }
    }
}
