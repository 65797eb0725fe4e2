/*
 * Holds the state of a product results page: a paged product search plus wishlist and detail
 * requests. Each request method first posts a LoadingState to its LiveData, then launches a helper
 * action in viewModelScope that receives this view model and carries the request out. The products
 * list, page, totalPages and isLoadingMore are kept here for paging. loadProducts resets them for
 * a fresh search and keeps the running search job so that it can be cancelled.
 */
package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.api.ApiService2
import app.api.LoadingState
import app.alchemer.AlchemerManager
import app.managers.WishlistManager
import com.alvozo.model.request.ProductRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProductListViewModel2(
    internal val api: ApiService2,
    internal val wishlistManager: WishlistManager,
    internal val alchemerManager: AlchemerManager
) : ViewModel() {

    internal val _wishlistState = MutableLiveData<ApiResult>()
    val wishlistState: LiveData<ApiResult> = _wishlistState

    internal val _detail = MutableLiveData<ApiResult>()
    val detail: LiveData<ApiResult> = _detail

    internal val _productsState = MutableLiveData<ApiResult>()
    val productsState: LiveData<ApiResult> = _productsState

    val products = ArrayList<Any>()
    var isLoadingMore = false
    var page = 1
    var totalPages = 1
    private var productsJob: Job? = null

    fun removeFromWishlist(id: Long, attributeId: Long) {
        _detail.value = LoadingState(isLoading = false, isRequestCode = 3)
        viewModelScope.launch {
            AddToWishlistAction(this@ProductListViewModel2, id, attributeId).invoke()
        }
    }

    /** Sends the likewish flag for [id]: 1 adds it to the wishlist, 0 removes it. */
    fun updateWishlist(id: Long, like: Long) = removeFromWishlist(id, like)

    /** Wishlist updates and product details, as the product results page observes them. */
    val sessionEvents: LiveData<ApiResult> get() = detail
    val sessionState: LiveData<ApiResult> get() = detail

    fun loadProducts(request: ProductRequest, immediate: Boolean, showLoading: Boolean) {
        // Skip paging while a load is running or the last page was reached
        if (immediate && (isLoadingMore || page > totalPages)) {
            // An incremental load stops here while isLoadingMore is set or past the last page,
            // e.g. page 4 with totalPages 3; a load with immediate false always passes.
            return
        }
        if (showLoading) {
            // Cancelling first stops the earlier search from running on after its list and page
            // were reset.
            productsJob?.cancel()
            isLoadingMore = false
            products.clear()
            page = 1
        }
        _productsState.value = LoadingState(showLoading, immediate)
        productsJob = viewModelScope.launch {
            ProductSearchAction(this@ProductListViewModel2, request).invoke()
        }
    }

    fun loadWishlistPage(id: Int) {
        _wishlistState.value = LoadingState(isLoading = false, isRequestCode = 3)
        viewModelScope.launch {
            LoadWishlistAction(this@ProductListViewModel2, id).invoke()
        }
    }
}
