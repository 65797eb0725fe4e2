/*
 * Maps the product object nested inside a ConfigurableAd to and from JSON across fifteen keys,
 * some holding Int values and the rest String values. fromJson matches each key against the
 * options table and decodes it with the shared Int or String delegate. It then clears that key's
 * bit in a mask. Once the object closes, a fully cleared mask means every key was present and the
 * primary constructor runs. Otherwise the mask goes to a defaults constructor found by reflection
 * and cached in a volatile field. toJson writes the fifteen keys back in table order, so its
 * output uses the names fromJson expects.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigurableAdsResponse_ConfigurableAd_ProductJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigurableAdsResponse.ConfigurableAd.Product>() {
    /**
     * Position in this list is binding: index i selects when branch i and mask bit 1 shl i. The
     * getDeclaredConstructor types and the newInstance arguments follow the same order, so adding
     * or reordering a key means editing all of these together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "description",
        "code",
        "image",
        "currencyCode",
        "price",
        "saveUpto",
        "totalLikes",
        "totalWishlist",
        "size",
        "sizeUOM",
        "wishlist",
        "discount",
        "discountType"
    )
    /**
     * Shared by all four Int fields: id, totalLikes, totalWishlist and wishlist.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    /**
     * Shared by the other eleven fields. These include price, saveUpto and discount, which the
     * model holds as String, not as numbers.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * Filled on the first object that lacks a key. Concurrent first calls each store the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ConfigurableAdsResponse.ConfigurableAd.Product>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ConfigurableAdsResponse.ConfigurableAd.Product)"
    }

    public override fun fromJson(reader: JsonReader): ConfigurableAdsResponse.ConfigurableAd.Product {
        reader.beginObject()
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var code: String? = null
        var image: String? = null
        var currencyCode: String? = null
        var price: String? = null
        var saveUpto: String? = null
        var totalLikes: Int? = null
        var totalWishlist: Int? = null
        var size: String? = null
        var sizeUOM: String? = null
        var wishlist: Int? = null
        var discount: String? = null
        var discountType: String? = null

        // All 32 bits start set, but only the low fifteen can be cleared by a key. A duplicate key
        // overwrites the earlier value and leaves its bit cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys have both name and value consumed, so the reader stays
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    description = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    code = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    image = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    currencyCode = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    price = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    saveUpto = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    totalLikes = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }

                9 -> {
                    totalWishlist = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }

                10 -> {
                    size = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }

                11 -> {
                    sizeUOM = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }

                12 -> {
                    wishlist = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }

                13 -> {
                    discount = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }

                14 -> {
                    discountType = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
            }
        }
        reader.endObject()
        // -32768 is -1 with bits 0 to 14 cleared, meaning all fifteen keys were seen. Example: an
        // object holding only "id" and "price" gives -1 and ~1 and ~64 = -66. That fails this
        // test, so the other thirteen fields come from their defaults.
        if (mask0 == -32768) {
            return ConfigurableAdsResponse.ConfigurableAd.Product(
                id,
                name,
                description,
                code,
                image,
                currencyCode,
                price,
                saveUpto,
                totalLikes,
                totalWishlist,
                size,
                sizeUOM,
                wishlist,
                discount,
                discountType
            )
        }
        // Some properties were absent; the synthetic constructor applies their defaults from the mask.
        val constructor =
            this.constructorRef
                ?:
                ConfigurableAdsResponse.ConfigurableAd.Product::class.java.getDeclaredConstructor(
                    *arrayOf<Class<*>?>(
                        java.lang.Integer::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        java.lang.Integer::class.java,
                        java.lang.Integer::class.java,
                        String::class.java,
                        String::class.java,
                        java.lang.Integer::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                )
        // The field is written after every defaults-path lookup, but any value it gets is the same
        // constructor.
        constructorRef = constructor

        // The array mirrors the parameter types: fifteen values, then the mask for the Int
        // parameter, then null for the marker slot. Absent keys pass null here, and their set bits
        // tell the constructor to use defaults instead.
        val `object` = constructorRef!!.newInstance(
            *arrayOf(
                id,
                name,
                description,
                code,
                image,
                currencyCode,
                price,
                saveUpto,
                totalLikes,
                totalWishlist,
                size,
                sizeUOM,
                wishlist,
                discount,
                discountType,
                mask0,
                null
            )
        )
        return `object` as ConfigurableAdsResponse.ConfigurableAd.Product
    }

    /**
     * Throws on null instead of writing JSON null; use nullSafe() where null is valid. Null fields
     * go to the delegates, and whether their keys are kept depends on the writer's serializeNulls
     * setting.
     */
    public override fun toJson(writer: JsonWriter, value_: ConfigurableAdsResponse.ConfigurableAd.Product?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableIntAdapter.toJson(writer, value_.id)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("code")
        this.nullableStringAdapter.toJson(writer, value_.code)
        writer.name("image")
        this.nullableStringAdapter.toJson(writer, value_.image)
        writer.name("currencyCode")
        this.nullableStringAdapter.toJson(writer, value_.currencyCode)
        writer.name("price")
        this.nullableStringAdapter.toJson(writer, value_.price)
        writer.name("saveUpto")
        this.nullableStringAdapter.toJson(writer, value_.saveUpto)
        writer.name("totalLikes")
        this.nullableIntAdapter.toJson(writer, value_.totalLikes)
        writer.name("totalWishlist")
        this.nullableIntAdapter.toJson(writer, value_.totalWishlist)
        writer.name("size")
        this.nullableStringAdapter.toJson(writer, value_.size)
        writer.name("sizeUOM")
        this.nullableStringAdapter.toJson(writer, value_.sizeUOM)
        writer.name("wishlist")
        this.nullableIntAdapter.toJson(writer, value_.wishlist)
        writer.name("discount")
        this.nullableStringAdapter.toJson(writer, value_.discount)
        writer.name("discountType")
        this.nullableStringAdapter.toJson(writer, value_.discountType)
        writer.endObject()
    }
}
