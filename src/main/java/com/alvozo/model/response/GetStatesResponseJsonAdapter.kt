/*
 * Converts GetStatesResponse to and from JSON with Moshi. The single "state" key is read through a
 * list adapter obtained from Moshi for State elements. A mask records whether the key appeared,
 * and the result is built either by the direct constructor or by the reflective defaults
 * constructor, which fills in the declared default. toJson writes the list back under the same
 * key.
 */
package com.alvozo.model.response

import com.alvozo.model.response.GetStatesResponse.State
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class GetStatesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetStatesResponse>() {
    /**
     * Caches the reflective defaults constructor after its first lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetStatesResponse>? = null

    private val options: Options = Options.of("state")

    /**
     * Moshi is asked for List<State>, so element decoding is done by whichever adapter Moshi
     * provides for State. The declared type allows null entries and a null list.
     */
    private val nullableListOfNullableStateAdapter: JsonAdapter<List<State?>?> =
        moshi.adapter<List<State?>?>(
            Types.newParameterizedType(List::class.java, State::class.java),
            emptySet(), "state"
        )

    /**
     * 39 is the exact length: 21 + 17 + 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("GetStatesResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): GetStatesResponse {
        var state: List<State?>? = null
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    state = nullableListOfNullableStateAdapter.fromJson(reader)
                    // Assigning rather than clearing a bit works because there is only one field.
                    // An explicit null list clears it too, so the result holds null rather than
                    // the default.
                    mask = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // With no "state" key the mask stays -1, and the reflective call passes bit 0 set to get
        // the declared default, which is null.
        return if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            GetStatesResponse(
                state = state
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetStatesResponse> = this.constructorRef
                ?: GetStatesResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Passes the list, the mask and null for the marker parameter.
            localConstructor.newInstance(state, mask, null)
        }
    }

    /**
     * Null values throw here; wrap the adapter with nullSafe() to allow them.
     */
    override fun toJson(writer: JsonWriter, value_: GetStatesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("state")
        // A null list is passed to the list adapter as is. Whether it appears in the output
        // depends on the writer's null setting.
        nullableListOfNullableStateAdapter.toJson(writer, value_.state)
        writer.endObject()
    }
}
