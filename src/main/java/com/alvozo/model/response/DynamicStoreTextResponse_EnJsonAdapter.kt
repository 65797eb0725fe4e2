/*
 * Reads and writes DynamicStoreTextResponse.En with Moshi, mapping
 * appStringAvailableInSelectedStatesOnly to the key app_string_available_in_selected_states_only
 * in both directions. Other keys are skipped on read. Whether that one key was read is tracked in
 * bit 0 of a mask. If it was, the plain constructor runs. If it was not, the default-arguments
 * constructor is looked up once by reflection, cached, and called with the mask, so the string
 * takes its default of null.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DynamicStoreTextResponse_EnJsonAdapter(moshi: Moshi) : JsonAdapter<DynamicStoreTextResponse.En>() {
    /**
     * selectName matches keys by exact spelling, so a camelCase form of this key in the JSON
     * counts as unknown and is skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("app_string_available_in_selected_states_only")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "appStringAvailableInSelectedStatesOnly")

    @Volatile
    private var constructorRef: Constructor<DynamicStoreTextResponse.En>? = null

    override fun fromJson(reader: JsonReader): DynamicStoreTextResponse.En {
        reader.beginObject()
        var appStringAvailableInSelectedStatesOnly: String? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appStringAvailableInSelectedStatesOnly = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // An explicit JSON null clears the bit just as a string does. Because the declared default
        // is also null, a null key and a missing key both end with a null property.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return DynamicStoreTextResponse.En(appStringAvailableInSelectedStatesOnly)
        } else {
            // Some values are missing: use the synthetic defaults constructor with the mask
            val localConstructor: Constructor<DynamicStoreTextResponse.En> = this.constructorRef
                ?: DynamicStoreTextResponse.En::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // mask0 is -1 here, so bit 0 tells the constructor to use the default; the null fills
            // the marker parameter.
            return localConstructor.newInstance(appStringAvailableInSelectedStatesOnly, mask0, null)
        }
    }

    /**
     * The single key is always written, with null passed to the string adapter when the property
     * is unset.
     */
    override fun toJson(writer: JsonWriter, `value_`: DynamicStoreTextResponse.En?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_string_available_in_selected_states_only")
        nullableStringAdapter.toJson(writer, value_.appStringAvailableInSelectedStatesOnly)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("DynamicStoreTextResponse.En").append(')')
    }
}
