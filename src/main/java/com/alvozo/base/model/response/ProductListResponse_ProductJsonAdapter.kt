/*
 * Reads and writes ProductListResponse.Product JSON over eighteen properties, with the same scheme
 * as the list response adapter. Eleven string properties share one String adapter and five numeric
 * ones share one Int adapter. feature goes through a list-of-String adapter, and the nested
 * product object goes through the Products adapter that Moshi supplies. fromJson gathers values
 * into locals and an eighteen-bit presence mask, then builds the object either directly or through
 * a cached reflective constructor that fills declared defaults; toJson writes all eighteen names
 * in options order.
 */
package com.alvozo.base.model.response

import com.google.firebase.messaging.x_2
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshi.Options
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class ProductListResponse_ProductJsonAdapter(moshi: Moshi) : JsonAdapter<ProductListResponse.Product>() {

    /**
     * Looked up only when some property is absent, then kept for later calls; concurrent first
     * calls may each look it up, and either result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<ProductListResponse.Product>? = null

    /**
     * Each name's index is both its when branch and its mask bit, e.g. storeId at 17 clears bit
     * 17, and the constructor takes the properties in this same order.
     */
    private val options: Options = Options.of(
        "description",
        "feature",
        "id",
        "code",
        "image",
        "name",
        "currencyCode",
        "size",
        "sizeUOM",
        "saveUpto",
        "totalLikes",
        "totalWishlist",
        "wishlist",
        "product",
        "discount",
        "discountType",
        "price",
        "storeId"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(x_2.d1(List::class.java, String::class.java), emptySet(), "feature")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * The JSON key product holds one nested object, not a list, and it is decoded by whatever
     * adapter Moshi returns for Products.
     */
    private val nullableProductsAdapter: JsonAdapter<ProductListResponse.Product.Products?> =
        moshi.adapter(ProductListResponse.Product.Products::class.java, emptySet(), "product")

    override fun toString(): String = "GeneratedJsonAdapter(ProductListResponse.Product)"

    override fun fromJson(reader: JsonReader): ProductListResponse.Product {
        reader.b()
        // Locals are declared in a different order from options; only the order of constructor
        // arguments and os slots has to follow options.
        var description: String? = null
        var feature: List<String?>? = null
        var wishlist: Int? = null
        var totalLikes: Int? = null
        var totalWishlist: Int? = null
        var saveUpto: String? = null
        var name: String? = null
        var image: String? = null
        var code: String? = null
        var id: Int? = null
        var sizeUOM: String? = null
        var size: String? = null
        var currencyCode: String? = null
        var product: ProductListResponse.Product.Products? = null
        var discount: String? = null
        var discountType: String? = null
        var price: String? = null
        var storeId: Int? = null
        // Starts with every bit set; a property left unread keeps its bit, which later asks for
        // that property's default.
        var mask = -1
        while (reader.r()) {
            when (reader.R(options)) {
                -1 -> {
                    reader.T()
                    // Unrecognized names take this branch, which calls T and U on the reader and
                    // keeps nothing.
                    reader.U()
                }
                0 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // The bit is cleared even when the adapter yields null, so an explicit JSON
                    // null beats the declared default.
                    feature = nullableListOfNullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    currencyCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    size = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    sizeUOM = nullableStringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    saveUpto = nullableStringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    totalLikes = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    totalWishlist = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    wishlist = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    product = nullableProductsAdapter.fromJson(reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    discount = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    discountType = nullableStringAdapter.fromJson(reader)
                    // -32769 is 32768.inv(), bit 15, written as a literal; -65537 and -131073
                    // below are likewise bits 16 and 17 inverted.
                    mask = mask and -32769
                }
                16 -> {
                    price = nullableStringAdapter.fromJson(reader)
                    mask = mask and -65537
                }
                17 -> {
                    storeId = nullableIntAdapter.fromJson(reader)
                    mask = mask and -131073
                }
            }
        }

        reader.i()

        // -262144 is -1 with its low eighteen bits cleared. If only storeId is missing, the mask
        // is -131072 and the reflective path runs.
        if (mask == -262144) {
            // Every property was read, so the primary constructor can be called directly
            return ProductListResponse.Product(
                description,
                feature,
                id,
                code,
                image,
                name,
                currencyCode,
                size,
                sizeUOM,
                saveUpto,
                totalLikes,
                totalWishlist,
                wishlist,
                product,
                discount,
                discountType,
                price,
                storeId
            )
        }

        // Some properties were missing: use the synthetic constructor that fills in defaults
        val constructorRef = this.constructorRef ?: ProductListResponse.Product::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            ProductListResponse.Product.Products::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { this.constructorRef = it }
        // The parameter types above list the eighteen properties in options order, then a
        // primitive Int mask and a DefaultConstructorMarker, matching Kotlin's synthetic default
        // constructor.
        val maskArg = mask
        // Slots 0 to 17 must line up with those parameter types; slot 18 carries the mask and slot
        // 19 the marker, which is passed as null.
        val os: Array<Any?> = arrayOfNulls(20)
        os[0] = description
        os[1] = feature
        os[2] = id
        os[3] = code
        os[4] = image
        os[5] = name
        os[6] = currencyCode
        os[7] = size
        os[8] = sizeUOM
        os[9] = saveUpto
        os[10] = totalLikes
        os[11] = totalWishlist
        os[12] = wishlist
        os[13] = product
        os[14] = discount
        os[15] = discountType
        os[16] = price
        os[17] = storeId
        // With mask -131072, bit 17 is set, so storeId takes its declared default and all other
        // slots keep the values read.
        os[18] = maskArg
        os[19] = null
        // newInstance wraps any exception thrown by the constructor in InvocationTargetException,
        // which propagates out of fromJson.
        val o = constructorRef.newInstance(*os)
        return o as ProductListResponse.Product
    }

    override fun toJson(writer: JsonWriter, product: ProductListResponse.Product?) {
        // Only non-null input is accepted; nullable values need the nullSafe wrapper the message
        // names.
        if (product == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.b()
        // Each string passed to t matches an entry in options, and each value goes through the
        // same adapter that fromJson reads it with.
        writer.t("description")
        nullableStringAdapter.toJson(writer, product.description)
        writer.t("feature")
        nullableListOfNullableStringAdapter.toJson(writer, product.feature)
        writer.t("id")
        nullableIntAdapter.toJson(writer, product.id)
        writer.t("code")
        nullableStringAdapter.toJson(writer, product.code)
        writer.t("image")
        nullableStringAdapter.toJson(writer, product.image)
        writer.t("name")
        nullableStringAdapter.toJson(writer, product.name)
        writer.t("currencyCode")
        nullableStringAdapter.toJson(writer, product.currencyCode)
        writer.t("size")
        nullableStringAdapter.toJson(writer, product.size)
        writer.t("sizeUOM")
        nullableStringAdapter.toJson(writer, product.sizeUOM)
        writer.t("saveUpto")
        nullableStringAdapter.toJson(writer, product.saveUpto)
        writer.t("totalLikes")
        nullableIntAdapter.toJson(writer, product.totalLikes)
        writer.t("totalWishlist")
        nullableIntAdapter.toJson(writer, product.totalWishlist)
        writer.t("wishlist")
        nullableIntAdapter.toJson(writer, product.wishlist)
        // The nested object is written through nullableProductsAdapter, so its key order comes
        // from the Products adapter, not from this one.
        writer.t("product")
        nullableProductsAdapter.toJson(writer, product.product)
        writer.t("discount")
        nullableStringAdapter.toJson(writer, product.discount)
        writer.t("discountType")
        nullableStringAdapter.toJson(writer, product.discountType)
        writer.t("price")
        nullableStringAdapter.toJson(writer, product.price)
        writer.t("storeId")
        nullableIntAdapter.toJson(writer, product.storeId)
        writer.q()
    }
}
