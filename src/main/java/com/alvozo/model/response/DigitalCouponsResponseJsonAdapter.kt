/*
 * Converts DigitalCouponsResponse to and from JSON with Moshi, sending the four page counters
 * through one shared nullable Int adapter and the DigitalCoupon array through a List adapter from
 * the same Moshi instance. fromJson walks the object once, matching keys against a prebuilt
 * options table and recording in a bitmask which of the five properties appeared. When all five
 * appeared, it calls the primary constructor directly. Otherwise it reflectively calls Kotlin's
 * default-arguments constructor and caches it in a volatile field so later calls reuse it. toJson
 * writes all five names in a fixed order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON Adapter class for JSON serialization
 */
class DigitalCouponsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DigitalCouponsResponse>() {
    @Volatile
    private var constructorRef: Constructor<DigitalCouponsResponse>? = null

    /**
     * The index of each name here is the value selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalPage", "currentPage", "totalRecords", "recordsPerPage", "DigitalCoupon")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "totalPage")

    private val nullableListOfDigitalCouponAdapter: JsonAdapter<List<DigitalCouponsResponse.DigitalCoupon>?> = moshi.adapter(Types.newParameterizedType(List::class.java, DigitalCouponsResponse.DigitalCoupon::class.java), emptySet(), "digitalCoupon")

    override fun fromJson(reader: JsonReader): DigitalCouponsResponse {
        var totalPage: Int? = null
        var currentPage: Int? = null
        var totalRecords: Int? = null
        var recordsPerPage: Int? = null
        var digitalCoupon: List<DigitalCouponsResponse.DigitalCoupon>? = null
        // Starts with all bits set; each property read clears its bit, from 0x1 for totalPage up
        // to 0x10 for DigitalCoupon. A key whose value is JSON null still counts as present.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    totalPage = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    currentPage = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    totalRecords = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    recordsPerPage = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    digitalCoupon = this.nullableListOfDigitalCouponAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Keys not in the options table, including different capitalisations, are
                    // skipped together with their values so parsing continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning all five keys were read. Example: only
        // totalPage and DigitalCoupon present gives -1 & ~0x1 & ~0x10 = -18, which falls through
        // to the defaults constructor.
        if (mask == -32) {
            return DigitalCouponsResponse(totalPage, currentPage, totalRecords, recordsPerPage, digitalCoupon)
        }
        // Not every property was present: use the synthetic defaults constructor
        val localConstructor: Constructor<DigitalCouponsResponse> = this.constructorRef
            ?: DigitalCouponsResponse::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Set bits in mask tell that constructor which parameters to replace with their declared
        // defaults, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(totalPage, currentPage, totalRecords, recordsPerPage, digitalCoupon, mask, null)
    }

    override fun toJson(writer: JsonWriter, instance: DigitalCouponsResponse?) {
        // A null instance is rejected rather than written as JSON null; callers that need null
        // output must go through nullSafe().
        if (instance == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options table; whether null values appear in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("totalPage")
        this.nullableIntAdapter.toJson(writer, instance.totalPage)
        writer.name("currentPage")
        this.nullableIntAdapter.toJson(writer, instance.currentPage)
        writer.name("totalRecords")
        this.nullableIntAdapter.toJson(writer, instance.totalRecords)
        writer.name("recordsPerPage")
        this.nullableIntAdapter.toJson(writer, instance.recordsPerPage)
        writer.name("DigitalCoupon")
        this.nullableListOfDigitalCouponAdapter.toJson(writer, instance.digitalCoupon)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("DigitalCouponsResponse").append(')') }
}
