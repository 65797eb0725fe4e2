/*
 * Reads and writes ProductListResponse JSON through Moshi. fromJson walks the object's names,
 * hands each value to an adapter obtained from the Moshi instance and keeps it in a local, and
 * toJson emits the same eight properties in a fixed order. Product, WowAlert and PromotionalAds
 * share one list adapter, and the four paging numbers share one Int adapter. A bit mask built
 * while reading decides between the primary constructor and a reflected default-filling
 * constructor, which is looked up once and cached in constructorRef.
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

class ProductListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProductListResponse>() {

    /**
     * Set on the first fromJson call that meets an absent property and reused after that; if two
     * threads race, each looks it up and either result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ProductListResponse>? = null

    /**
     * A name's position here is both the number its when branch in fromJson matches and the mask
     * bit that branch clears, so reordering names means renumbering both.
     */
    private val options: Options = Options.of(
        "Product",
        "WowAlert",
        "PromotionalAds",
        "totalPage",
        "totalRecords",
        "offset",
        "limit",
        "isLastPage"
    )

    private val nullableListOfNullableProductAdapter: JsonAdapter<List<ProductListResponse.Product>?> = moshi.adapter(
        x_2.d1(List::class.java, ProductListResponse.Product::class.java), emptySet(), "product"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "totalPage")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLastPage")

    override fun toString(): String = "GeneratedJsonAdapter(ProductListResponse)"

    override fun fromJson(reader: JsonReader): ProductListResponse {
        reader.b()
        var product: List<ProductListResponse.Product>? = null
        var wowAlert: List<ProductListResponse.Product>? = null
        var promotionalAds: List<ProductListResponse.Product>? = null
        var totalPage: Int? = null
        var totalRecords: Int? = null
        var offset: Int? = null
        var limit: Int? = null
        var isLastPage: Boolean? = null
        // All bits start set, and reading property i clears bit i, so any low bit still set marks
        // a property absent from the JSON.
        var mask = -1
        while (reader.r()) {
            when (reader.R(options)) {
                -1 -> {
                    // Names not in options reach this branch, which calls T and U on the reader
                    // and stores nothing, so the mask is unchanged.
                    reader.T()
                    reader.U()
                }
                0 -> {
                    product = nullableListOfNullableProductAdapter.fromJson(reader)
                    // The bit is cleared whatever the adapter returns, including null, so a
                    // property present in the JSON always bypasses its default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    wowAlert = nullableListOfNullableProductAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    promotionalAds = nullableListOfNullableProductAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    totalPage = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    totalRecords = nullableIntAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    isLastPage = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
            }
        }

        reader.i()

        // Clearing the low eight bits of -1 gives -256. With only totalPage absent the mask is
        // -248, and the reflective path below runs.
        if (mask == -256) {
            // Every property was read, so the primary constructor can be called directly
            return ProductListResponse(
                product,
                wowAlert,
                promotionalAds,
                totalPage,
                totalRecords,
                offset,
                limit,
                isLastPage
            )
        }

        // Some properties were missing: use the synthetic constructor that fills in defaults
        val constructorRef = this.constructorRef ?: ProductListResponse::class.java.getDeclaredConstructor(
            List::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { this.constructorRef = it }
        val maskArg = mask
        val os: Array<Any?> = arrayOfNulls(10)
        os[0] = product
        os[1] = wowAlert
        os[2] = promotionalAds
        os[3] = totalPage
        os[4] = totalRecords
        os[5] = offset
        os[6] = limit
        os[7] = isLastPage
        // Kotlin's synthetic default constructor uses the declared default for each parameter
        // whose bit is set, so -248 sets bit 3 and only totalPage is defaulted.
        os[8] = maskArg
        os[9] = null
        val o = constructorRef.newInstance(*os)
        return o as ProductListResponse
    }

    override fun toJson(writer: JsonWriter, response: ProductListResponse?) {
        // A null response is rejected instead of being written as JSON null.
        if (response == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.b()
        writer.t("Product")
        nullableListOfNullableProductAdapter.toJson(writer, response.product)
        writer.t("WowAlert")
        nullableListOfNullableProductAdapter.toJson(writer, response.wowAlert)
        writer.t("PromotionalAds")
        nullableListOfNullableProductAdapter.toJson(writer, response.promotionalAds)
        writer.t("totalPage")
        nullableIntAdapter.toJson(writer, response.totalPage)
        writer.t("totalRecords")
        nullableIntAdapter.toJson(writer, response.totalRecords)
        writer.t("offset")
        nullableIntAdapter.toJson(writer, response.offset)
        writer.t("limit")
        nullableIntAdapter.toJson(writer, response.limit)
        writer.t("isLastPage")
        nullableBooleanAdapter.toJson(writer, response.isLastPage)
        writer.q()
    }
}
