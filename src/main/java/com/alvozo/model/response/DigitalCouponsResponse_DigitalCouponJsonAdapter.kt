/*
 * Converts JSON objects to and from DigitalCouponsResponse.DigitalCoupon using Moshi. fromJson
 * matches each key against a fixed name table, reads it with a shared Int or String adapter, and
 * clears one bit per key it finds. When every key was present it calls the constructor directly.
 * Otherwise it calls Kotlin's default-arguments constructor by reflection, caching it in
 * constructorRef, so that missing keys take their defaults. toJson writes the same seven keys
 * back.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DigitalCouponsResponse_DigitalCouponJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DigitalCouponsResponse.DigitalCoupon>() {
    /**
     * The position of each name is the index selectName returns in fromJson. The JSON key
     * "description" fills couponDescription and is written from value_.description.
     */
    private val options: Options = Options.of("id", "barcode", "endDate", "expiryDate", "name",
        "description", "terms")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    /**
     * One String? adapter serves all six string fields, and the Int? adapter serves only id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "barcode")

    override fun toString(): String = buildString(58) {
            append("GeneratedJsonAdapter(").append("DigitalCouponsResponse.DigitalCoupon")
            append(')')
        }

    /**
     * Volatile makes a constructor found on one thread visible to others. If two threads race,
     * both do the lookup and one result wins.
     */
    @Volatile
    private var constructorRef: Constructor<DigitalCouponsResponse.DigitalCoupon>? = null

    override fun fromJson(reader: JsonReader): DigitalCouponsResponse.DigitalCoupon? {
        var id: Int? = null

        var barcode: String? = null

        var endDate: String? = null

        var expiryDate: String? = null

        var name: String? = null

        var couponDescription: String? = null

        var terms: String? = null

        // Each bit starts at 1 and is cleared when its key is read, with bit 0 for id up to bit 6
        // for terms. For example, reading only id and name gives 0xffffffee.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    barcode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    expiryDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    couponDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    terms = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Keys not in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value means all seven low bits are cleared, so every key appeared, even with an
        // explicit null.
        if (mask0 == 0xffffff80.toInt()) {
            return DigitalCouponsResponse.DigitalCoupon(
                id,
                barcode,
                endDate,
                expiryDate,
                name,
                couponDescription,
                terms
            )
        } else {
            // Any bit still set marks an absent key. The mask and a null marker are passed so that
            // constructor fills those parameters with their defaults.
            val localConstructor: Constructor<DigitalCouponsResponse.DigitalCoupon>? =
                constructorRef
            // The parameter types must match that constructor exactly: seven values, an int mask,
            // and the marker type.
            return (localConstructor ?: DigitalCouponsResponse.DigitalCoupon::class.java
                .getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also {
                    constructorRef = it
                }).newInstance(
                id,
                barcode,
                endDate,
                expiryDate,
                name,
                couponDescription,
                terms,
                mask0,
                null
            ).also { result ->
                return result
            }
        }
    }

    /**
     * A null value is rejected here; a nullSafe() wrapper is needed to write a null coupon.
     */
    override fun toJson(writer: JsonWriter, value_: DigitalCouponsResponse.DigitalCoupon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written under the same names options reads, so the output parses back through
        // fromJson.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("barcode")
        nullableStringAdapter.toJson(writer, value_.barcode)
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("expiryDate")
        nullableStringAdapter.toJson(writer, value_.expiryDate)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("terms")
        nullableStringAdapter.toJson(writer, value_.terms)
        writer.endObject()
    }
}
