/*
 * Converts MaintenanceStatusResponse to and from a JSON object with the keys maintenanceStatus and
 * maintenanceMessage, using Moshi. fromJson tracks the keys it saw in mask0. It then calls either
 * the primary constructor or the reflective defaults constructor, which is cached in
 * constructorRef after its first lookup. toJson always writes both keys in the same order.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
class MaintenanceStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MaintenanceStatusResponse>() {
    /**
     * Index 0 and index 1 here correspond to the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("maintenanceStatus",
            "maintenanceMessage")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "maintenanceStatus")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "maintenanceMessage")
    @Volatile
    private var constructorRef: Constructor<MaintenanceStatusResponse>? = null

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("MaintenanceStatusResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): MaintenanceStatusResponse {
        var maintenanceStatus: Boolean? = null
        var maintenanceMessage: String? = null
        // A bit stays set for each parameter whose key never appears. A JSON null still clears its
        // bit, so it overrides the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    maintenanceStatus = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    maintenanceMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    // Unrecognized keys are dropped together with their values, so the reader
                    // moves on to the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When both keys are read, -1 and ~1 and ~2 gives -4, so the primary constructor applies.
        if (mask0 == -4) {
            return MaintenanceStatusResponse(
                maintenanceStatus = maintenanceStatus,
                maintenanceMessage = maintenanceMessage
            )
        } else {
            // The volatile field is read once here. Concurrent first calls may each look the
            // constructor up and store it.
            val localConstructor = this.constructorRef ?:
                    MaintenanceStatusResponse::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                            String::class.java, Int::class.javaPrimitiveType,
                            kotlin.jvm.internal.DefaultConstructorMarker::class.java).also {
                this.constructorRef = it
            }
            // Example: an empty object leaves mask0 at -1, so both fields take their null
            // defaults.
            return localConstructor.newInstance(maintenanceStatus, maintenanceMessage, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MaintenanceStatusResponse?) {
        // Null values are refused, and nullSafe() must wrap this adapter to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maintenanceStatus")
        nullableBooleanAdapter.toJson(writer, value_.maintenanceStatus)
        writer.name("maintenanceMessage")
        nullableStringAdapter.toJson(writer, value_.maintenanceMessage)
        writer.endObject()
    }
}
