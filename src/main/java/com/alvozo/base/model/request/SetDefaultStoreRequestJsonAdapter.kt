/*
 * Reads and writes SetDefaultStoreRequest as a JSON object holding storeId, which may be null, and
 * isPreferredStore, which must be an integer when present. fromJson tracks in a two-bit mask which
 * keys appeared. It builds the object directly if both did, or through the cached reflective
 * default-argument constructor if either is missing. toJson writes both names, storeId first.
 */
package com.alvozo.base.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [SetDefaultStoreRequest], used by Moshi to parse/encode this
 * request model. A missing "isPreferredStore" falls back to the model's default, an
 * explicit null for it throws.
 */
class SetDefaultStoreRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SetDefaultStoreRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("storeId", "isPreferredStore")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "storeId")
    /**
     * This adapter is requested for the primitive int type, unlike the boxed type used for
     * storeId, so the two properties need separate adapters.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "isPreferredStore")

    @Volatile private var constructorRef: Constructor<SetDefaultStoreRequest>? = null

    override fun fromJson(reader: JsonReader): SetDefaultStoreRequest {
        reader.beginObject()
        var storeId: Int? = null
        // The 0 is only a placeholder: when the key is absent, its bit stays set and the
        // constructor below substitutes the model's default 1.
        var isPreferredStore: Int? = 0
        var mask = -1
        while (reader.hasNext()) { when (reader.selectName(options)) {
            -1 -> { reader.skipName(); reader.skipValue() }
            0 -> { storeId = nullableIntAdapter.fromJson(reader); mask = mask and 1.inv() }
            1 -> {
                isPreferredStore = intAdapter.fromJson(reader)
                if (isPreferredStore == null) {
                    // Util.unexpectedNull builds the exception, naming the property, its JSON name
                    // and the reader's position.
                    throw Util.unexpectedNull("isPreferredStore", "isPreferredStore", reader)
                }
                mask = mask and 2.inv()
            }
            else -> {}
        } }
        reader.endObject()
        // -4 means both bits were cleared, and the !! below cannot fail because bit 2 clears only
        // after the null check. For example, {"storeId":5} gives mask -2, so the reflective path
        // runs and isPreferredStore becomes 1.
        if (mask == -4) {
            return SetDefaultStoreRequest(
                storeId = storeId,
                isPreferredStore = isPreferredStore!!,
            )
        }
        return (constructorRef ?: SetDefaultStoreRequest::class.java
            .getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        ).newInstance(storeId, isPreferredStore, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SetDefaultStoreRequest?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("storeId")
        nullableIntAdapter.toJson(writer, value_.storeId)
        writer.name("isPreferredStore")
        intAdapter.toJson(writer, value_.isPreferredStore)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SetDefaultStoreRequest)"
}
