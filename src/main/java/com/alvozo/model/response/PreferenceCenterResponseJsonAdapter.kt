/*
 * Converts PreferenceCenterResponse to and from JSON with url and auth keys, handing the nested
 * auth object to the adapter Moshi supplies for Auth. fromJson clears one mask bit per key seen.
 * It uses the direct constructor when both keys are present, and otherwise the cached reflective
 * default-argument constructor. toJson writes url, then auth.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PreferenceCenterResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PreferenceCenterResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("url", "auth")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(), "url",
        )

    /**
     * This adapter is obtained from Moshi at construction, so an adapter for Auth must be
     * resolvable when this adapter is built.
     */
    private val nullableAuthAdapter: JsonAdapter<Auth?> =
        moshi.adapter(
            Auth::class.java,
            emptySet(), "auth",
        )

    @Volatile
    private var constructorRef: Constructor<PreferenceCenterResponse>? = null

    override fun fromJson(reader: JsonReader): PreferenceCenterResponse {
        var url: String? = null
        var auth: Auth? = null
        // Bit 0 tracks url and bit 1 tracks auth, and each bit is cleared even when the JSON value
        // is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    auth = nullableAuthAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With only url in the input the mask is 0xfffffffe, not 0xfffffffc, so auth is filled
        // from its default by the reflective path.
        return if (mask0 == 0xfffffffc.toInt()) {
            PreferenceCenterResponse(
                url = url,
                auth = auth,
            )
        } else {
            // The parameter types must match the data class fields in order, followed by the mask
            // int and the DefaultConstructorMarker.
            val localConstructor = this.constructorRef
                ?: PreferenceCenterResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Auth::class.java,
                    Int::class.javaPrimitiveType,
                    Class.forName("kotlin.jvm.internal.DefaultConstructorMarker"),
                ).apply {
                    this@PreferenceCenterResponseJsonAdapter.constructorRef = this
                }
            localConstructor.newInstance(
                url,
                auth,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: PreferenceCenterResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("auth")
        nullableAuthAdapter.toJson(writer, value.auth)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(PreferenceCenterResponse)") }
}
