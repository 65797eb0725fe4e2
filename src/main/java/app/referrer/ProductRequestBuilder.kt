/*
 * Turns a browse mode into one ProductRequest whose filterBy text comes from joinEntries, applied
 * to an ordered map of field filters. buildRequest picks a branch by mode and sets storeId. It
 * then adds optional filters: the department and sub-categories saved in FilterPrefs for tab
 * storeIndex, the wishlist ids, or the trending searched ids. Kotlin's mapOf and mutableMapOf keep
 * insertion order, and filters + newfilters puts the base entries first, so every filter string
 * sent starts with storeId. The builder holds no state of its own, and each call reads the
 * managers again.
 */
package app.referrer

import app.loyalty.FilterPrefs
import app.managers.SearchManager
import app.managers.WishlistManager
import com.alvozo.model.request.ProductRequest

/**
 * Builds the typesense product request for one browse mode, from the saved department/sub-category
 * filter of tab storeIndex, the wishlist and the trending ids.
 */
class ProductRequestBuilder(
    private val filterManager: FilterPrefs,
    private val storeIndex: Int,
    private val wishlistManager: WishlistManager,
    private val searchManager: SearchManager
) {
    /**
     * Putting joinEntries in the companion with JvmStatic lets it be called without an instance,
     * including from Java.
     */
    companion object {
        @JvmStatic
        fun joinEntries(map: Map<String, Any?>): String {
            // Entries join with "&&" as key, colon, operator, value; for example, storeId to "5"
            // and departmentId to Pair("=", listOf(3)) give "storeId:=5&&departmentId:=[3]".
            return map.entries.joinToString("&&") { (key, value) ->
                // An empty key carries a ready-made filter expression
                if (key.isEmpty()) return@joinToString value.toString()
                // A pair holds an operator and its operand
                val (operator, operand) = if (value is Pair<*, *>) value.first to value.second else "=" to value
                // Collections render in brackets, so a list of 3 and 7 becomes "[3,7]".
                val text = if (operand is Collection<*>) operand.joinToString(",", "[", "]") else operand.toString()
                "$key:$operator$text"
            }
        }
    }

    /**
     * Every branch asks for page "1". isPager only matters for SimilarItemsWithOA and
     * RecentSearch, sortBy only for BannerHome, BrowseItem and WowDeals, and adsType only for
     * ConfigurableAds.
     */
    fun buildRequest(
        mode: ProductBrowseMode,
        search_term: String?,
        isPager: Boolean = false,
        productId: String? = null,
        storeId: String,
        origin: String? = null,
        sortBy: String? = "discount",
        adsType: AdsType = AdsType.Default,
    ): ProductRequest {
        // This when is an expression with no else branch, so it must cover each mode, and a new
        // mode value needs its own branch here.
        return when (mode) {
            ProductBrowseMode.BannerHome, ProductBrowseMode.BrowseItem -> {
                val filters = mutableMapOf<String, Any>(
                    "storeId" to storeId,
                    "isPublished" to true
                )
                // For example, storeId "5", origin "promotional-ads" and department 3 give
                // "storeId:=5&&isPublished:=true&&isWeekly:=true&&departmentId:=[3]".
                if (origin == "promotional-ads") {
                    filters["isWeekly"] = true
                }
                val newfilters = mutableMapOf<String, Any>()
                // A missing or non-numeric department id becomes -1, which means no department or
                // subcategory filter is added.
                val lstoreId = filterManager.getDepartmentId(storeIndex).toIntOrNull() ?: -1
                // The sub-category ids are read even when no department is set, but they are only
                // used together with one.
                val lSubCatId = filterManager.getSubCategoryIds(storeIndex)

                if (lstoreId != -1) {
                    newfilters["departmentId"] = Pair("=", listOf(lstoreId))
                    // Subcategories are only added alongside a department.
                    if (lSubCatId.isNotEmpty()) newfilters["subCategoryId"] = Pair("=", lSubCatId)
                }

                ProductRequest(
                    query = search_term,
                    presets = "default_preset_loyaltyApp",
                    sortBy = when (sortBy) {
                        "priceLowToHigh"  -> "price:asc"
                        "priceHighToLow"  -> "price:desc"
                        "relevance"       -> null
                        "mostPopular"     -> "mostPopular:desc"
                        "discount"        -> "saveUpTo:desc"
                        // Unknown and null sort keys fall back to saveUpTo:desc, while "relevance"
                        // sends no sort.
                        null              -> "saveUpTo:desc"
                        else -> "saveUpTo:desc"
                    },
                    page = "1",
                    filterBy = joinEntries(filters + newfilters),
                )
            }

            // The query is always "*", so search_term is ignored here.
            ProductBrowseMode.WowDeals -> {
                val filters = mapOf<String, Any>(
                    "storeId" to storeId,
                    "isPublished" to true,
                    "isWOW" to true
                )
                // This sort mapping has no "relevance" case, so "relevance" falls through to
                // saveUpTo:desc, unlike the BannerHome branch.
                ProductRequest(
                    query = "*",
                    presets = "default_preset_loyaltyApp",
                    sortBy = when (sortBy) {
                        "priceLowToHigh"  -> "price:asc"
                        "priceHighToLow"  -> "price:desc"
                        "mostPopular"     -> "mostPopular:desc"
                        else -> "saveUpTo:desc"
                    },
                    page = "1",
                    filterBy = joinEntries(filters),
                )
            }

            ProductBrowseMode.SimilarItemsWithOA, ProductBrowseMode.RecentSearch -> {
                val filters = mapOf<String, Any>(
                    "storeId" to storeId,
                    "isPublished" to true
                )
                val newfilters = mutableMapOf<String, Any>()

                val lstoreId = filterManager.getDepartmentId(storeIndex).toIntOrNull() ?: -1
                val lSubCatId = filterManager.getSubCategoryIds(storeIndex)
                // isOther is true when no usable department id is saved for this tab.
                val isOther = lstoreId == -1
                // The limit is 15 when paging or when no department is selected; otherwise none is
                // set.
                val limit = if (!isPager && !isOther) null else "15"

                // Paging leaves out the selected department instead of restricting to it
                if (isPager) {
                    // When paging with no department, only storeId and isPublished are sent, with
                    // a page size of 15.
                    if (!isOther) {
                        // For example, paging with department 3 gives "departmentId:!=[3]", which
                        // shows items from the other departments.
                        newfilters["departmentId"] = Pair("!=", listOf(lstoreId))
                        if (lSubCatId.isNotEmpty()) newfilters["subCategoryId"] = Pair("!=", lSubCatId)
                    }
                } else if (!isOther) {
                    // When not paging with department 3, the result is "departmentId:=[3]" and
                    // perPage is null, so no page size is sent.
                    newfilters["departmentId"] = Pair("=", listOf(lstoreId))
                    if (lSubCatId.isNotEmpty()) newfilters["subCategoryId"] = Pair("=", lSubCatId)
                }
                ProductRequest(
                    query = search_term,
                    presets = "default_preset_suggestions_loyaltyApp",
                    page = "1",
                    perPage = limit,
                    filterBy = joinEntries(filters + newfilters),
                )
            }

            // sortBy is ignored in this branch: the sort is always saveUpTo:desc, with 10 items
            // per page.
            ProductBrowseMode.ConfigurableAds -> {
                // Only ConfigurableAdsLatestDeal selects configurable ads. Any other adsType,
                // including Default, falls back to the WOW flag.
                val filters = if (adsType == AdsType.ConfigurableAdsLatestDeal) {
                    // The empty key makes joinEntries copy the text as it stands, giving
                    // "storeId:=5&&isPublished:=true&&isConfigurableAd:=true" for store "5".
                    mapOf<String, Any>(
                        "storeId" to storeId,
                        "isPublished" to true,
                        "" to "isConfigurableAd:=true"
                    )
                } else {
                    mapOf<String, Any>(
                        "storeId" to storeId,
                        "isPublished" to true,
                        "" to "isWOW:=true"
                    )
                }

                ProductRequest(
                    query = "*",
                    presets = "default_preset_loyaltyApp",
                    sortBy = "saveUpTo:desc",
                    page = "1",
                    perPage = "10",
                    filterBy = joinEntries(filters),
                )
            }

            ProductBrowseMode.SuggestedItems, ProductBrowseMode.MyShoppingList -> {
                // joinEntries renders these ids in brackets if getAll returns a collection, and
                // otherwise through toString.
                val productIds = wishlistManager.getAll()
                val filters = mapOf<String, Any>(
                    "storeId" to storeId,
                    "isPublished" to true,
                    "productId" to productIds
                )

                ProductRequest(
                    query = "*",
                    presets = "default_preset_loyaltyApp",
                    page = "1",
                    filterBy = joinEntries(filters),
                )
            }

            ProductBrowseMode.SimilarItems, ProductBrowseMode.ProductDetails -> {
                // Kotlin's toString on a null productId gives the text "null", which then goes
                // into the filter.
                val prId = productId.toString()
                val filters = mapOf<String, Any>(
                    "storeId" to storeId,
                    "isPublished" to true,
                    "productId" to prId
                )
                val newf = mutableMapOf<String, Any>()
                // Each origin adds at most one of isWOW and isWeekly, and since perPage is "1",
                // only the first match is returned.
                if (origin == "wow-alert") newf["isWOW"] = true
                if (origin == "promotional-ads") newf["isWeekly"] = true
                ProductRequest(
                    query = search_term,
                    presets = "default_preset_loyaltyApp",
                    page = "1",
                    perPage = "1",
                    filterBy = joinEntries(filters + newf),
                )
            }

            // No filter is sent at all, so storeId and search_term are unused here and the
            // trending preset alone picks the results.
            ProductBrowseMode.TrendingSearch, ProductBrowseMode.TrendingSearches -> ProductRequest(
                query = "*",
                presets = "default_preset_trending_search_la",
                page = "1",
            )

            ProductBrowseMode.StoreProducts, ProductBrowseMode.TrendingNowProductIds -> {
                // Only storeId is filtered here; there is no isPublished entry and no preset.
                val filters = mapOf<String, Any>("storeId" to storeId)
                ProductRequest(
                    query = "*",
                    page = "1",
                    filterBy = joinEntries(filters),
                )
            }

            ProductBrowseMode.ByProductId, ProductBrowseMode.TrendingNowProducts -> {
                // This local productId shadows the parameter of the same name, so the ids come
                // from the trending searched products rather than from the caller.
                val productId = searchManager.trendingSearchedProducts
                val filters = mutableMapOf<String, Any>(
                    "storeId" to storeId,
                    "isPublished" to true,
                    "productId" to productId
                )

                ProductRequest(
                    query = "*",
                    presets = "default_preset_trending_now_la",
                    page = "1",
                    filterBy = joinEntries(filters),
                )
            }
        }
    }
}
