/*
 * Reads and writes MaintenanceStatusResponse as a JSON object with maintenanceStatus and
 * maintenanceMessage keys. fromJson tracks in mask0 which keys it saw and builds the class
 * directly when both were present. Otherwise it goes through the reflected default-argument
 * constructor, so missing fields get their null defaults. toJson requires a non-null value and
 * writes both keys in order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class MaintenanceStatusResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MaintenanceStatusResponse>() {
    /**
     * Positions 0 and 1 in this list are the cases matched in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("maintenanceStatus", "maintenanceMessage")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(), "maintenanceStatus",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(), "maintenanceMessage",
        )

    @Volatile
    private var constructorRef: Constructor<MaintenanceStatusResponse>? = null

    override fun fromJson(reader: JsonReader): MaintenanceStatusResponse {
        var maintenanceStatus: Boolean? = null
        var maintenanceMessage: String? = null
        // Bits 0 and 1 stand for the two fields; a bit still set after the loop means that key
        // never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    maintenanceStatus = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    maintenanceMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared. If only maintenanceStatus arrived, the mask is
        // 0xfffffffe, bit 1 stays set and maintenanceMessage takes its default of null.
        return if (mask0 == 0xfffffffc.toInt()) {
            MaintenanceStatusResponse(
                maintenanceStatus = maintenanceStatus,
                maintenanceMessage = maintenanceMessage,
            )
        } else {
            // The synthetic constructor takes the two fields, then the mask, then a
            // DefaultConstructorMarker slot passed as null; it is looked up once and cached.
            val localConstructor = this.constructorRef
                ?: MaintenanceStatusResponse::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Class.forName("kotlin.jvm.internal.DefaultConstructorMarker"),
                ).apply {
                    this@MaintenanceStatusResponseJsonAdapter.constructorRef = this
                }
            localConstructor.newInstance(
                maintenanceStatus,
                maintenanceMessage,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: MaintenanceStatusResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are handed to the writer as JSON null, and whether they appear in the output
        // depends on the writer's serializeNulls setting.
        writer.name("maintenanceStatus")
        nullableBooleanAdapter.toJson(writer, value.maintenanceStatus)
        writer.name("maintenanceMessage")
        nullableStringAdapter.toJson(writer, value.maintenanceMessage)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(MaintenanceStatusResponse)") }
}
