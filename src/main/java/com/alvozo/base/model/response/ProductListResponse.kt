/*
 * Models a paged product-list response that Moshi builds from JSON through generated adapters. The
 * three product lists all hold the same nested Product type, and the other fields carry paging
 * data. Product and its nested Products also implement Parcelable by hand. In each of them,
 * writeToParcel and its Creator must visit the fields in the same order and format, or every value
 * read after a mismatch shifts. ProductListResponse itself is not Parcelable.
 */
package com.alvozo.base.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves null
 * rather than failing the parse. Callers must null-check the lists and paging values before use.
 */
@JsonClass(generateAdapter = true)
data class ProductListResponse(
    @Json(name = "Product")
    var product: MutableList<Product>? = null,

    @Json(name = "WowAlert")
    var wowAlert: MutableList<Product>? = null,

    @Json(name = "PromotionalAds")
    var promotionalAds: MutableList<Product>? = null,

    @Json(name = "totalPage")
    var totalPage: Int? = null,

    @Json(name = "totalRecords")
    var totalRecords: Int? = null,

    @Json(name = "offset")
    var offset: Int? = null,

    @Json(name = "limit")
    var limit: Int? = null,

    @Json(name = "isLastPage")
    var isLastPage: Boolean? = null
){
    /**
     * The parcel layout is fixed by the write order below, and Creator rebuilds it through
     * positional constructor arguments. Adding, removing or reordering a property means changing
     * writeToParcel, createFromParcel and the constructor order together.
     */
    @JsonClass(generateAdapter = true)
    data class Product(
        @Json(name = "description")
        var description: String? = null,

        @Json(name = "feature")
        var feature: MutableList<String>? = null,

        @Json(name = "id")
        var id: Int? = null,

        @Json(name = "code")
        var code: String? = null,

        @Json(name = "image")
        var image: String? = null,

        @Json(name = "name")
        var name: String? = null,

        @Json(name = "currencyCode")
        var currencyCode: String? = null,

        @Json(name = "size")
        var size: String? = null,

        @Json(name = "sizeUOM")
        var sizeUOM: String? = null,

        @Json(name = "saveUpto")
        var saveUpto: String? = null,

        @Json(name = "totalLikes")
        var totalLikes: Int? = null,

        @Json(name = "totalWishlist")
        var totalWishlist: Int? = null,

        @Json(name = "wishlist")
        var wishlist: Int? = null,

        @Json(name = "product")
        var product: Products? = null,

        @Json(name = "discount")
        var discount: String? = null,

        @Json(name = "discountType")
        var discountType: String? = null,

        @Json(name = "price")
        var price: String? = null,

        @Json(name = "storeId")
        var storeId: Int? = null
    ) : Parcelable {

        // Nullable values are written as a presence flag (0/1) followed by the value
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Strings and the feature list carry no extra flag because Parcel's writeString and
            // writeStringList encode null themselves. createStringArrayList gives back a null or
            // an ArrayList, which fits the MutableList type.
            parcel.writeString(description)
            parcel.writeStringList(feature)
            // The copy into a local val lets Kotlin smart-cast the mutable property to Int. For
            // example, id = 42 writes 1 and then 42, while a null id writes only 0, so the reader
            // takes one int and moves on.
            val id = this.id
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            parcel.writeString(code)
            parcel.writeString(image)
            parcel.writeString(name)
            parcel.writeString(currencyCode)
            parcel.writeString(size)
            parcel.writeString(sizeUOM)
            parcel.writeString(saveUpto)
            val totalLikes = this.totalLikes
            if (totalLikes == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(totalLikes)
            }
            val totalWishlist = this.totalWishlist
            if (totalWishlist == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(totalWishlist)
            }
            val wishlist = this.wishlist
            if (wishlist == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(wishlist)
            }
            // The nested Products is written inline, with no class name or marker of its own.
            // After a flag of 1 the reader must call Products.CREATOR directly, because nothing in
            // the parcel names the type.
            val product = this.product
            if (product == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                product.writeToParcel(parcel, flags)
            }
            // These three strings sit between the nested Products and storeId. Their position must
            // stay matched by the three readString calls that follow the Products read in
            // createFromParcel.
            parcel.writeString(discount)
            parcel.writeString(discountType)
            parcel.writeString(price)
            // storeId is the last field in the layout, so a new field can be appended after it, as
            // long as the reader adds it at the same position.
            val storeId = this.storeId
            if (storeId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(storeId)
            }
        }

        /**
         * Returns 0, meaning no file descriptors are flattened into this object.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Rebuilds a Product by reading values in exactly the order writeToParcel wrote them.
         */
        class Creator : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                // Arguments are evaluated left to right, so each conditional reads its flag first
                // and reads the value only when the flag is not 0. Trace: if id's flag is 0, the
                // id argument is null and the next readString returns code.
                return Product(
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else Products.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            /**
             * Parcel uses this to allocate typed arrays when a list or array of Product is
             * unparcelled, and every slot starts as null.
             */
            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Product> = Creator()
        }

        /**
         * Products holds much the same fields as Product, but not in the same order: currencyCode
         * comes first, and size and sizeUOM follow the counters. It also has no feature list or
         * nested product, so a Product parcel and a Products parcel cannot be read with each
         * other's Creator.
         */
        @JsonClass(generateAdapter = true)
        data class Products(
            @Json(name = "currencyCode")
            var currencyCode: String? = null,

            @Json(name = "description")
            var description: String? = null,

            @Json(name = "id")
            var id: Int? = null,

            @Json(name = "code")
            var code: String? = null,

            @Json(name = "image")
            var image: String? = null,

            @Json(name = "name")
            var name: String? = null,

            @Json(name = "saveUpto")
            var saveUpto: String? = null,

            @Json(name = "totalLikes")
            var totalLikes: Int? = null,

            @Json(name = "totalWishlist")
            var totalWishlist: Int? = null,

            @Json(name = "wishlist")
            var wishlist: Int? = null,

            @Json(name = "size")
            var size: String? = null,

            @Json(name = "sizeUOM")
            var sizeUOM: String? = null,

            @Json(name = "discount")
            var discount: String? = null,

            @Json(name = "discountType")
            var discountType: String? = null,

            @Json(name = "price")
            var price: String? = null,

            @Json(name = "storeId")
            var storeId: Int? = null
        ) : Parcelable {

            // Nullable values are written as a presence flag (0/1) followed by the value
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Products' own layout starts with currencyCode and then description, the reverse
                // of Product's order.
                parcel.writeString(currencyCode)
                parcel.writeString(description)
                val id = this.id
                if (id == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(id)
                }
                parcel.writeString(code)
                parcel.writeString(image)
                parcel.writeString(name)
                // saveUpto comes directly after name here, before the three flagged counters.
                parcel.writeString(saveUpto)
                val totalLikes = this.totalLikes
                if (totalLikes == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(totalLikes)
                }
                val totalWishlist = this.totalWishlist
                if (totalWishlist == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(totalWishlist)
                }
                val wishlist = this.wishlist
                if (wishlist == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(wishlist)
                }
                // size and sizeUOM are written after wishlist in this type, unlike in Product,
                // where they come before saveUpto.
                parcel.writeString(size)
                parcel.writeString(sizeUOM)
                parcel.writeString(discount)
                parcel.writeString(discountType)
                parcel.writeString(price)
                // storeId again closes the layout with its flag and value.
                val storeId = this.storeId
                if (storeId == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(storeId)
                }
            }

            /**
             * Returns 0 because Products holds no file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }

            class Creator : Parcelable.Creator<Products> {
                /**
                 * Reads fields back in the same order as Products.writeToParcel.
                 */
                override fun createFromParcel(parcel: Parcel): Products {
                    // The order of these positional arguments must match both the Products
                    // constructor and the write order. For example, the seven strings before the
                    // counters here, versus the two in Product, come from the different field
                    // order.
                    return Products(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt()
                    )
                }

                /**
                 * Allocates a Products array with every slot set to null.
                 */
                override fun newArray(size: Int): Array<Products?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Exposed as a static field, so Product's Creator can call Products.CREATOR directly
             * to read the inline nested object.
             */
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Products> = Creator()
            }
        }
    }
}
