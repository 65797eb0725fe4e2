/*
 * Fetches trending data in two steps and exposes it as LiveData. loadTrendingProductIds searches
 * trending_items, stores the first hit's product ids in searchManager.trendingIds and then calls
 * loadTrendingProducts, whose result goes to trendingProductsStateLive. The ids request's own
 * state goes to trendingProductsState, and trending searches arrive on trendingIdsState through
 * TrendingSearchesLoader. The two mapped lists turn successful results into documents and copy
 * non-empty ones into searchManager.
 */
package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.api.ApiService2
import app.api.LoadingState
import app.api.Success
import app.loyalty.FilterPrefs
import app.managers.SearchManager
import app.managers.WishlistManager
import app.navigation.Utils
import app.report.NavigationHelper
import app.referrer.ProductBrowseMode
import app.referrer.ProductRequestBuilder
import app.session.PreferenceStore2
import com.alvozo.model.request.ProductRequest
import com.alvozo.model.response.ProductResponse
import kotlinx.coroutines.launch

class TrendingViewModel(
    val searchManager: SearchManager,
    val wishlistManager: WishlistManager,
    val filterManager: FilterPrefs,
    val preference: PreferenceStore2,
    val api: ApiService2
) : ViewModel() {

    val trendingIdsState = MutableLiveData<ApiResult>()
    val trendingIdsStateLive: LiveData<ApiResult> = trendingIdsState
    /**
     * Carries only the ids request's state; product results go to trendingProductsStateLive
     * instead.
     */
    val trendingProductsState = MutableLiveData<ApiResult>()
    /**
     * Mutable despite its name: product results, their loading state and the empty fallbacks are
     * posted here and read through trendingProductsStateOut.
     */
    val trendingProductsStateLive = MutableLiveData<ApiResult>()
    val trendingProductsStateOut: LiveData<ApiResult> = trendingProductsStateLive

    /** Trending searches: their request state, and the documents once a request succeeds (kept in searchManager). */
    val loadingState: MutableLiveData<ApiResult> get() = trendingIdsState
    /**
     * LiveData.map only runs while the result is observed, so searchManager's copy is refreshed
     * only then; an empty or failed result leaves the earlier copy in place.
     */
    val trendingSearches: LiveData<List<ProductResponse.Hit.Document?>> = trendingIdsStateLive.map { state ->
        documentsOf(state).also { if (it.isNotEmpty()) searchManager.trendingSearches.run { clear(); addAll(it) } }
    }

    /** Trending products, once a request succeeds (kept in searchManager). */
    val trendingProducts: LiveData<List<ProductResponse.Hit.Document?>> = trendingProductsStateOut.map { state ->
        documentsOf(state).also { if (it.isNotEmpty()) searchManager.trendingProducts.run { clear(); addAll(it) } }
    }

    /**
     * Non-Success states, other data or null hits give an empty list; null documents stay as null
     * entries.
     */
    private fun documentsOf(state: ApiResult?): List<ProductResponse.Hit.Document?> =
        ((state as? Success<*>)?.data as? ProductResponse)?.hits?.map { it?.document }.orEmpty()

    suspend fun fetchTrendingSearches(request: ProductRequest) = TrendingSearchesLoader(this, request).load()

    /** Trending products are fetched again: first their ids, then the products. */
    fun getTrendingProducts() = loadTrendingProductIds()

    /** Shows the products of the cached search results as trending; without any, they are fetched. */
    fun loadTrendingFromSearchResults() {
        val hits = searchManager.searchResults
        if (hits.isEmpty()) return getTrendingProducts()
        // ArrayList copies the cached hits, so later changes to searchManager.searchResults don't
        // alter the posted response.
        trendingProductsStateLive.value = Success(ProductResponse(hits = ArrayList(hits)))
    }

    /* ---------------- Build Request ---------------- */

    fun buildRequest(mode: ProductBrowseMode): ProductRequest {
        val manager = ProductRequestBuilder(filterManager, 0, wishlistManager, searchManager)
        return manager.buildRequest(
            mode = mode,
            search_term = "*",
            storeId = Utils.currentStoreId(preference)
        )
    }

    /* ---------------- Trending IDs ---------------- */

    fun loadTrendingProductIds() {

        val request = buildRequest(ProductBrowseMode.TrendingNowProductIds)
        // Loading goes to trendingProductsState, not to the products stream, which keeps its last
        // value until a result or fallback arrives.
        trendingProductsState.value = LoadingState(false)

        viewModelScope.launch {

            val result = api.searchProducts("trending_items", request)
            val success = result is Success<*>

            if (result is Success<*>) {

                result.data?.let { data ->

                    val response = data as ProductResponse
                    val hits = response.hits

                    if (hits != null) {

                        if (hits.isNotEmpty()) {

                            // Only the first hit is used: its document's productIds list holds the
                            // ids for the products request.
                            val firstHit = hits.firstOrNull()

                            val productIds = firstHit?.document?.productIds

                            if (productIds != null && productIds.isNotEmpty()) {

                                // Replaced before loadTrendingProducts builds its request, so
                                // searchManager already holds the new ids then.
                                searchManager.trendingIds.apply {
                                    clear()
                                    addAll(productIds)
                                }

                                loadTrendingProducts()
                            }

                        } else {
                            // An empty hit list still gives the products stream an empty Success
                            // instead of no result.
                            trendingProductsStateLive.value =
                                Success(ProductResponse())
                        }
                    }
                }
            }

            // Failures get the same empty Success on the products stream; a LoadingState result is
            // left alone.
            if (!success && result !is LoadingState) {
                trendingProductsStateLive.value =
                    Success(ProductResponse())
            }

            trendingProductsState.value = result
        }
    }

    /* ---------------- Trending Products ---------------- */

    fun loadTrendingProducts() {

        val request = buildRequest(ProductBrowseMode.TrendingNowProducts)

        trendingProductsStateLive.value = LoadingState(false)

        viewModelScope.launch {

            val result =
                NavigationHelper.fetchTrendingProducts(api, request)

            // Posted as returned, failure included; unlike the ids step, no empty fallback is
            // used.
            trendingProductsStateLive.value = result
        }
    }
}
