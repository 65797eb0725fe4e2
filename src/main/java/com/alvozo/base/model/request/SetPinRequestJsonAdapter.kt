/*
 * Maps SetPinRequest to and from a JSON object whose only known key is "pin"; other keys are
 * skipped with their values. fromJson clears mask bit 1 when the key is read. It picks the primary
 * constructor for mask -2, and otherwise the reflective default-argument constructor cached in
 * constructorRef.
 */
package com.alvozo.base.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [SetPinRequest], used by Moshi to parse/encode this
 * request model. Nullable String fields use nullableStringAdapter so reading null
 * JSON values does not throw.
 */
class SetPinRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SetPinRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("pin")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "pin")

    @Volatile private var constructorRef: Constructor<SetPinRequest>? = null

    override fun fromJson(reader: JsonReader): SetPinRequest {
        reader.beginObject()
        var pin: String? = null
        var mask = -1
        while (reader.hasNext()) { when (reader.selectName(options)) {
            -1 -> { reader.skipName(); reader.skipValue() }
            0 -> { pin = nullableStringAdapter.fromJson(reader); mask = mask and 1.inv() }
            else -> {}
        } }
        reader.endObject()
        // For example, {} leaves the mask at -1, so the reflective path runs and pin takes its
        // default null, the same value that {"pin":null} yields here.
        if (mask == -2) {
            return SetPinRequest(
                pin = pin,
            )
        }
        // The trailing null fills the DefaultConstructorMarker parameter, while the mask selects
        // which parameters take defaults.
        return (constructorRef ?: SetPinRequest::class.java
            .getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        ).newInstance(pin, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SetPinRequest?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("pin")
        nullableStringAdapter.toJson(writer, value_.pin)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SetPinRequest)"
}
