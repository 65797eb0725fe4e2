package app.account

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.api.ApiService2
import app.api.Loading
import app.api.LoadingState
import app.api.Success
import app.session.PreferenceStore2
import app.util.SingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchViewModel2(
    val api: ApiService2,
    preference: PreferenceStore2
) : ViewModel() {


    companion object {
        /**
         * Does nothing while a fetch is running. Otherwise it restarts from the first page with no
         * category filter.
         */
        @JvmStatic
        fun retryFetch(viewModel: SearchViewModel2, dralelioId: Int) = retry(viewModel, dralelioId)

        fun retry(viewModel: SearchViewModel2,pageSi: Int?) {
            if (viewModel.job?.isActive != true) {
                viewModel.fetchProducts(true, false,null,pageSi)
            }
        }
    }

    /**
     * One job is shared by the product, item and category fetches, so starting any of them cancels
     * the others.
     */
    @JvmField
    var job: Job? = null

    var hasMore: Boolean = false
    /**
     * The same page counter serves all three paged fetches.
     */
    var page: Int = 1

    /**
     * Each list starts with one null element until a reset clears it.
     */
    val itemsList = arrayListOf<Any?>(null)
    val productList = arrayListOf<Any?>(null)
    val categoryListProduct = arrayListOf<Any?>(null)

    val _session = SingleLiveEvent<ApiResult>()

    val itemsChannel = SingleLiveEvent<ApiResult>()
    val items: SingleLiveEvent<ApiResult> = itemsChannel

    val searchChannel = SingleLiveEvent<ApiResult>()
    val searchLiveData: SingleLiveEvent<ApiResult> = searchChannel

    val errorChannel = SingleLiveEvent<ApiResult>()
    val error: SingleLiveEvent<ApiResult> = errorChannel

    val _countsChannel = SingleLiveEvent<ApiResult>()
    val countsLiveData: SingleLiveEvent<ApiResult> = _countsChannel

    val detailChannel = SingleLiveEvent<ApiResult>()
    val categoryDetail: SingleLiveEvent<ApiResult> = detailChannel

    val productsChannel = SingleLiveEvent<ApiResult>()
    val products: SingleLiveEvent<ApiResult> = productsChannel

    // Names the sweepstakes helpers and screens use for the channels above.
    val searchItems get() = productList
    val eventChannel get() = productsChannel
    val eventFlow get() = productsChannel
    val categoryItems get() = categoryListProduct
    val loadingChannel get() = _countsChannel
    val participateState get() = detailChannel
    val detailFlow get() = detailChannel
    val searchFlow get() = searchChannel

    /** Retry of the eligible-transactions list for sweepstakes [dralelioId]. */
    fun retryFetch(dralelioId: Int) = retry(this, dralelioId)

    /** Winners screen: true from a winners page request until its result arrives. */
    val loadingFlow = MediatorLiveData<Boolean>().apply {
        addSource(detailChannel) { value = it is LoadingState }
        addSource(errorChannel) { value = false }
    }

    /** Winners screen: the failed winners results. */
    val errorFlow = MediatorLiveData<ApiResult>().apply {
        addSource(errorChannel) { if (it !is Success<*>) value = it }
    }

    /** Winners screen: the next page, unless a request is running. */
    fun onLoadMore() {
        if (job?.isActive != true) fetchCategories(reset = false, loadMore = true)
    }

    /**
     * Fetches the item list unless a request is already running.
     */
    fun reloadItems(pageSize: Int?) {
        if (job?.isActive != true) {
            fetchItems(reset = true, loadMore = false,pageSize = pageSize)
        }
    }

    /**
     * Reloads the category list from the first page unless a request is already running.
     */
    fun reload() {
        if (job?.isActive != true) {
            fetchCategories(reset = true, loadMore = false)
        }
    }

    /** Same as [reload] (the winners screen's refresh buttons). */
    fun refresh() = reload()

    /**
     * This fetch doesn't use or cancel the shared job, so it can run alongside a paged fetch.
     */
    fun loadHistory(pageSize: Int?, page: Int) {
        searchChannel.value = Loading()
        viewModelScope.launch {
            ProductDetailLoader(this@SearchViewModel2, page, pageSize).load()
        }
    }

    /**
     * Fetches the product list and updates the state accordingly.
     * Set [reset] to true to reload from the first page.
     * Set [loadMore] to true to append the next page.
     */
    fun fetchProducts(reset: Boolean, loadMore: Boolean, categoryId: Int?, pageSize: Int?) {
        // A load-more call is dropped when no further page exists. A reset is never blocked here.
        if (loadMore && !hasMore) return
        if (reset) productList.clear()
        // The running fetch is cancelled first so its late result can't overwrite the new one.
        job?.cancel()
        productsChannel.value = Loading(reset)
        // Must be set before launching because the action reads the page. From page 3, load-more
        // asks for 4; anything else asks for 1.
        page = if (loadMore) page + 1 else 1
        job = viewModelScope.launch {
            dralelioTransactionsFetch(categoryId, pageSize)
        }
    }

    /**
     * Fetches the item list and updates the state accordingly.
     * Set [reset] to true to reload from the first page.
     * Set [loadMore] to true to append the next page.
     */
    fun fetchItems(reset: Boolean, loadMore: Boolean, pageSize: Int?) {
        if (loadMore && !hasMore) return
        if (reset) itemsList.clear()
        job?.cancel()
        itemsChannel.value = Loading(reset)
        page = if (loadMore) page + 1 else 1
        job = viewModelScope.launch {
            itemsChannel.value = api.getPaginatedProducts(page, pageSize ?: 0)
        }
    }

    /**
     * Fetches the category list.
     * Set [reset] to true to reload from the first page.
     * Set [loadMore] to true to append the next page.
     */
    fun fetchCategories(reset: Boolean, loadMore: Boolean) {
        if (loadMore && !hasMore) return
        if (reset) categoryListProduct.clear()
        job?.cancel()
        detailChannel.value = Loading(reset)
        page = if (loadMore) page + 1 else 1
        job = viewModelScope.launch {
            dralelioWinnersFetch()
        }
    }

    /**
     * Fetches the counts and publishes the result.
     */
    fun fetchCounts() {
        // Not tracked by the shared job, so it is neither cancelled by nor blocks the paged
        // fetches.
        _countsChannel.value = Loading()
        viewModelScope.launch {
            loadStateContinuation()
        }
    }
}
