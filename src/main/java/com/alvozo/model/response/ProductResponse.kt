package com.alvozo.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Product search result page (facets, hit count, hits, page and the echoed request parameters).
 */
@JsonClass(generateAdapter = true)
data class ProductResponse(
    @Json(name = "facet_counts") var facetCounts: List<String?>? = null,
    @Json(name = "found") var found: Int? = null,
    @Json(name = "hits") var hits: List<Hit?>? = null,
    @Json(name = "page") var page: Int? = null,
    @Json(name = "request_params") var requestParams: RequestParams? = null
) {

    /** One search hit: the product document and its match highlights (handed to product details as it is). */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Hit(
        @Json(name = "document") var document: Document? = null,
        @Json(name = "highlight") var highlight: Highlight? = null,
        @Json(name = "highlights") var highlights: List<HighlightDetail?>? = null,
        @Json(name = "text_match") var textMatch: Long? = null
    ) : Parcelable {

        /** The product itself; isHeader marks a locally built section-header row. */
        @JsonClass(generateAdapter = true)
        @Parcelize
        data class Document(
            @Json(name = "brandName") var brandName: String? = null,
            @Json(name = "class") var productClass: String? = null,
            @Json(name = "codeUPC") var codeUPC: String? = null,
            @Json(name = "departmentId") var departmentId: Int? = null,
            @Json(name = "departmentName") var departmentName: String? = null,
            @Json(name = "description") var description: String? = null,
            @Json(name = "id") var id: String? = null,
            @Json(name = "imageURL") var imageURL: String? = null,
            @Json(name = "isPublished") var isPublished: Boolean? = null,
            @Json(name = "isWOW") var isWOW: Boolean? = null,
            @Json(name = "isWeekly") var isWeekly: Boolean? = null,
            @Json(name = "mostPopular") var mostPopular: Int? = null,
            @Json(name = "name") var name: String? = null,
            @Json(name = "price") var price: Double? = null,
            @Json(name = "productId") var productId: Long? = null,
            @Json(name = "saveUpTo") var saveUpTo: Int? = null,
            @Json(name = "size") var size: String? = null,
            @Json(name = "sizeUOM") var sizeUOM: String? = null,
            @Json(name = "storeId") var storeId: Int? = null,
            @Json(name = "storeName") var storeName: String? = null,
            @Json(name = "storeNumber") var storeNumber: String? = null,
            @Json(name = "storeState") var storeState: String? = null,
            @Json(name = "storeZip") var storeZip: String? = null,
            @Json(name = "subCategoryId") var subCategoryId: Int? = null,
            @Json(name = "subCategoryName") var subCategoryName: String? = null,
            @Json(name = "subClass") var subClass: String? = null,
            @Json(name = "isHeader") var isHeader: Boolean = false,
            @Json(name = "currencyCode") var currencyCode: String? = null,
            @Json(name = "totalLikes") var totalLikes: Int? = null,
            @Json(name = "totalWishlist") var totalWishlist: Int? = null,
            @Json(name = "wishlist") var wishlist: Long? = null,
            @Json(name = "count") var count: String? = null,
            @Json(name = "q") var q: String? = null,
            @Json(name = "productIds") var productIds: List<String>? = null
        ) : Parcelable
    }

    /** Highlight of the matched name. */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Highlight(
        @Json(name = "name") var name: HighlightDetail? = null
    ) : Parcelable

    /** Tokens that matched the query. */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class HighlightDetail(
        @Json(name = "matched_tokens") var matchedTokens: List<String?>? = null
    ) : Parcelable
}
