package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alchemer.AlchemerManager
import app.api.ApiResult
import app.api.ApiService2
import app.api.LoadingState
import app.loyalty.FilterPrefs
import app.report.NavigationHelper
import app.session.PreferenceStore2
import com.alvozo.model.request.ProductRequest
import com.alvozo.model.response.ProductResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class ProductListViewModel(
    internal val api: ApiService2,
    preference: PreferenceStore2,
    alchemerManager: AlchemerManager,
    filterManager: FilterPrefs
) : ViewModel() {

    private var isLastPage = false

    val loadingState = MutableLiveData<ApiResult?>()
    val loadingStateLive: LiveData<ApiResult?> = loadingState

    val emptyState = MutableLiveData<Any?>()
    val emptyStateLive: LiveData<Any?> = emptyState

    val errorState = MutableLiveData<Any?>()
    val errorStateLive: LiveData<Any?> = errorState

    val filterState = MutableLiveData<Any?>()

    val searchState = MutableLiveData<Any?>()
    val searchStateLive: LiveData<Any?> = searchState

    val resultsState = MutableLiveData<Any?>()
    val resultsStateLive: LiveData<Any?> = resultsState

    val searchResults = MutableLiveData<Any?>()

    // Names the product details screen uses: its search and by-id requests post here.
    val searchStatus get() = searchState
    val productStatus get() = filterState

    suspend fun searchProducts(request: ProductRequest) = SearchProductsCoroutine(this, request)

    suspend fun fetchById(id: Long) = FetchByIdCoroutine(this, id)

    /** Asks for the share link of product [productId] at store [storeId]; the result goes to resultsState. */
    suspend fun fetchShareLink(storeId: Int, productType: String, productId: Long) = FetchByKeyCoroutine(this, storeId, productType, productId)

    private var loadJob: Job? = null
    internal var page = 1
    internal var lastPage = 1
    internal val products = mutableListOf<ProductResponse.Hit.Document>()
    /** True while a page request of ProductSearchPageCoroutine runs. */
    internal var hasMorePages = false

    /** Product search of the search screen: the request set by the screen, paged from [nextPage]. */
    var searchRequest: ProductRequest? = null
    var searchJob: Job? = null
    val searchResponse = MutableLiveData<ApiResult?>()
    val searchSuccess = MutableLiveData<Boolean>()
    val searchResultLiveData = MutableLiveData<List<ProductResponse.Hit?>>()
    var nextPage = 1
    private var searchExhausted = false

    /** Marks the search as having no further pages (or, with false, as able to page again). */
    fun setEmptyList(empty: Boolean) {
        searchExhausted = empty
    }

    /** Loads the next page of [searchRequest]; [reset] starts again from page 1. */
    fun getSearchList(reset: Boolean) {
        val request = searchRequest ?: return
        if (reset) {
            nextPage = 1
            searchExhausted = false
        }
        if (searchExhausted) return
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val result = api.searchProducts("all_products", request.copy(page = nextPage.toString()))
            // A search cancelled by a newer one publishes nothing and leaves the paging to it.
            ensureActive()
            val hits = ((result as? app.api.Success<*>)?.data as? ProductResponse)?.hits.orEmpty()
            searchResponse.value = result
            searchSuccess.value = result is app.api.Success<*>
            searchResultLiveData.value = hits
            searchExhausted = hits.isEmpty()
            nextPage++
        }
    }

    /** Single and combined (all / selected categories) searches of the search screen. */
    val searchResult: MutableLiveData<Any?> get() = searchState
    val combinedSearchResult = MutableLiveData<Pair<ApiResult, ApiResult>>()

    suspend fun searchProducts(all: ProductRequest, selected: ProductRequest) {
        combinedSearchResult.value = Pair(api.searchProducts("all_products", all), api.searchProducts("all_products", selected))
    }

    /** Filter changes for a product page to apply (posted by whoever changes the filter). */
    val productsFilterLiveData = MutableLiveData<com.alvozo.model.response.ProductsFilter>()

    /** The running product request, for callers that cancel it before a new one. */
    val fetchJob: Job? get() = loadJob

    /** Number of products the last result reported (0 before any result). */
    val totalCount: Int get() = ((resultsState.value as? app.api.Success<*>)?.data as? ProductResponse)?.found ?: 0

    /** The last request sent with [getProducts], reused by the argument-less reloads. */
    var lastRequest: ProductRequest? = null

    /**
     * Under the names the department page uses: refreshEvent carries the list's loading states and
     * its pages (a first page marked isRequiredClear); productResponse the "trending now" products
     * shown when a page has no results.
     */
    val trendingState = MutableLiveData<Any?>()
    val productResponse: LiveData<Any?> get() = trendingState
    val refreshEvent: LiveData<ApiResult?> get() = loadingStateLive

    fun getProducts(request: ProductRequest) {
        lastRequest = request
        loadProducts(request, isInitialLoad = true, isPagination = false)
    }

    /** Reloads the last request from the first page; nothing happens before a first request. */
    fun refreshProducts() {
        lastRequest?.let { refresh(it) }
    }

    /** Loads the "trending now" products of the last request's store: its most popular products. */
    fun loadProducts() {
        val store = lastRequest?.filterBy?.split("&&")?.filter { it.startsWith("storeId:") || it.startsWith("isPublished:") } ?: return
        viewModelScope.launch {
            trendingState.value = NavigationHelper.fetchTrendingProducts(api, ProductRequest(query = "*", sortBy = "mostPopular:desc", page = "1", filterBy = store.joinToString("&&")))
        }
    }

    fun refresh(request: ProductRequest?) {
        page = 1
        lastPage = 1
        products.clear()
        loadProducts(request, isInitialLoad = true, isPagination = false)
    }

    fun loadProducts(request: ProductRequest?, isInitialLoad:Boolean, isPagination: Boolean) {
        // Don't paginate past the last page
        if (isPagination && (isLastPage || page > lastPage)) return

        if (isInitialLoad) {
            // Start over from the first page
            products.clear()
            page = 1
        }

        // Loading is published before the coroutine starts, so observers see it ahead of any
        // result.
        loadingState.value = LoadingState(isInitialLoad, isPagination)

        // The request must be non-null here; it is asserted only when the coroutine runs, not at
        // the call.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val result = api.searchProducts("all_products", request!!.copy(page = page.toString()))
            // A request replaced by a newer one publishes nothing and leaves the paging to it.
            ensureActive()
            resultsState.value = result
            // The page arrives on the list's stream; found and per_page tell where the last page is.
            val response = (result as? app.api.Success<*>)?.data as? ProductResponse
            if (response != null) {
                val perPage = (response.requestParams?.perPage ?: request.perPage?.toIntOrNull() ?: 10).coerceAtLeast(1)
                lastPage = ((response.found ?: 0) + perPage - 1) / perPage
                isLastPage = page >= lastPage
                page++
            }
            loadingState.value = (result as? app.api.Success<*>)?.copy(isRequiredClear = isInitialLoad) ?: result
        }
    }
}
