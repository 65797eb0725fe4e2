/*
 * Reads and writes the nested ProductListResponse.Product.Products object, using one String
 * adapter for eleven properties and one Int adapter for five. fromJson stores each recognized
 * value and clears that property's bit in a sixteen-bit presence mask. It then builds the object
 * directly, or, when something was absent, through a reflected default-filling constructor cached
 * in constructorRef. toJson writes the sixteen properties back in options order, and no adapter
 * for another model type is requested here.
 */
package com.alvozo.base.model.response

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshi.Options
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class ProductListResponse_Product_ProductsJsonAdapter(moshi: Moshi) : JsonAdapter<ProductListResponse.Product.Products>() {

    @Volatile
    private var constructorRef: Constructor<ProductListResponse.Product.Products>? = null

    /**
     * Positions here differ from the Product adapter's even for shared names, e.g. size is index
     * 10 here and 7 there, so indices and bits must not be copied between the two.
     */
    private val options: Options = Options.of(
        "currencyCode",
        "description",
        "id",
        "code",
        "image",
        "name",
        "saveUpto",
        "totalLikes",
        "totalWishlist",
        "wishlist",
        "size",
        "sizeUOM",
        "discount",
        "discountType",
        "price",
        "storeId"
    )

    /**
     * One instance serves all eleven String properties, from currencyCode through price.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "currencyCode")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(ProductListResponse.Product.Products)"

    /**
     * Values are read in whatever order the JSON gives them, and a property repeated in the input
     * ends with its last value.
     */
    override fun fromJson(reader: JsonReader): ProductListResponse.Product.Products {
        reader.b()
        var currencyCode: String? = null
        var description: String? = null
        var saveUpto: String? = null
        var totalLikes: Int? = null
        var totalWishlist: Int? = null
        var wishlist: Int? = null
        var name: String? = null
        var image: String? = null
        var code: String? = null
        var id: Int? = null
        var sizeUOM: String? = null
        var size: String? = null
        var discount: String? = null
        var discountType: String? = null
        var price: String? = null
        var storeId: Int? = null
        // Bit i stays set until property i is read, so after the loop the set low bits name
        // exactly the absent properties.
        var mask = -1
        while (reader.r()) {
            when (reader.R(options)) {
                -1 -> {
                    // An unrecognized name leads to calls to T and U on the reader, with no local
                    // or mask bit changed.
                    reader.T()
                    reader.U()
                }
                0 -> {
                    currencyCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A null result still clears bit 2, so id is then null rather than its
                    // default.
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
                    saveUpto = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    totalLikes = nullableIntAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    totalWishlist = nullableIntAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    wishlist = nullableIntAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    size = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    sizeUOM = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    discount = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    discountType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    price = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    storeId = nullableIntAdapter.fromJson(reader)
                    // Bit 15 is the last one. Adding a seventeenth property needs bit 16, a new
                    // options entry, a new constructor parameter type and an extra os slot.
                    mask = mask and 32768.inv()
                }
            }
        }

        reader.i()

        // -65536 equals -1 with its sixteen low bits cleared. If only description and price are
        // missing, bits 1 and 14 stay set and the mask is -49150.
        if (mask == -65536) {
            // Every property was read, so the primary constructor can be called directly
            return ProductListResponse.Product.Products(
                currencyCode,
                description,
                id,
                code,
                image,
                name,
                saveUpto,
                totalLikes,
                totalWishlist,
                wishlist,
                size,
                sizeUOM,
                discount,
                discountType,
                price,
                storeId
            )
        }

        // Some properties were missing: use the synthetic constructor that fills in defaults
        val constructorRef = this.constructorRef ?: ProductListResponse.Product.Products::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { this.constructorRef = it }
        // The constructor lookup above needs the sixteen property types in options order, then a
        // primitive Int and DefaultConstructorMarker, or getDeclaredConstructor throws
        // NoSuchMethodException.
        val maskArg = mask
        // The array has eighteen slots: sixteen properties in parameter order, the mask at 16 and
        // a null marker at 17.
        val os: Array<Any?> = arrayOfNulls(18)
        os[0] = currencyCode
        os[1] = description
        os[2] = id
        os[3] = code
        os[4] = image
        os[5] = name
        os[6] = saveUpto
        os[7] = totalLikes
        os[8] = totalWishlist
        os[9] = wishlist
        os[10] = size
        os[11] = sizeUOM
        os[12] = discount
        os[13] = discountType
        os[14] = price
        os[15] = storeId
        // For mask -49150 the synthetic constructor applies the declared defaults of description
        // and price only.
        os[16] = maskArg
        os[17] = null
        val o = constructorRef.newInstance(*os)
        return o as ProductListResponse.Product.Products
    }

    override fun toJson(writer: JsonWriter, products: ProductListResponse.Product.Products?) {
        // A null argument stops here with an exception instead of producing output.
        if (products == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.b()
        // Each string passed to t is the matching options entry, and each value uses the adapter
        // that reads it, so the keys line up with fromJson.
        writer.t("currencyCode")
        nullableStringAdapter.toJson(writer, products.currencyCode)
        writer.t("description")
        nullableStringAdapter.toJson(writer, products.description)
        writer.t("id")
        nullableIntAdapter.toJson(writer, products.id)
        writer.t("code")
        nullableStringAdapter.toJson(writer, products.code)
        writer.t("image")
        nullableStringAdapter.toJson(writer, products.image)
        writer.t("name")
        nullableStringAdapter.toJson(writer, products.name)
        writer.t("saveUpto")
        nullableStringAdapter.toJson(writer, products.saveUpto)
        writer.t("totalLikes")
        nullableIntAdapter.toJson(writer, products.totalLikes)
        writer.t("totalWishlist")
        nullableIntAdapter.toJson(writer, products.totalWishlist)
        writer.t("wishlist")
        nullableIntAdapter.toJson(writer, products.wishlist)
        writer.t("size")
        nullableStringAdapter.toJson(writer, products.size)
        writer.t("sizeUOM")
        nullableStringAdapter.toJson(writer, products.sizeUOM)
        writer.t("discount")
        nullableStringAdapter.toJson(writer, products.discount)
        writer.t("discountType")
        nullableStringAdapter.toJson(writer, products.discountType)
        writer.t("price")
        nullableStringAdapter.toJson(writer, products.price)
        writer.t("storeId")
        nullableIntAdapter.toJson(writer, products.storeId)
        writer.q()
    }
}
