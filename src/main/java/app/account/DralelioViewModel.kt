package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.api.ApiService2
import app.api.LoadingState
import com.alvozo.R
import com.alvozo.model.response.DralelioListingResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Sweepstakes list of the preferred store (sweepstakes/list, paged), loaded by
 * [dralelioListingFetch] into [productItems] and published on [itemsFlow].
 */
class DralelioViewModel(val api: ApiService2) : ViewModel() {

    companion object {
        /** Retry of the eligible-transactions screen: reloads them for sweepstakes [dralelioId]. */
        @JvmStatic
        fun reload(viewModel: SearchViewModel2, dralelioId: Int) = SearchViewModel2.retryFetch(viewModel, dralelioId)
    }

    /** The running page load; load-more waits for it. */
    @JvmField
    var job: Job? = null

    var page = 1
    var hasMore = false
    val productItems = arrayListOf<DralelioListingResponse.Dralelio?>()
    val itemsFlow = MutableLiveData<ApiResult>()
    val itemsExposed: LiveData<ApiResult> get() = itemsFlow

    private val messages = MutableLiveData<Int>()

    /** String resource id of a message for the list (e.g. no store chosen). */
    val fetchCounts: LiveData<Int> get() = messages

    /** Loads the first page for [storeId] unless a load is running. */
    fun reload(storeId: Int?) {
        if (job?.isActive != true) fetchItems(true, false, storeId)
    }

    /** [reset] starts from page 1; [loadMore] appends the next page while one remains. */
    fun fetchItems(reset: Boolean, loadMore: Boolean, storeId: Int?) {
        if (storeId == null) {
            messages.value = R.string.select_any_store
            return
        }
        if (loadMore && !hasMore) return
        if (reset) productItems.clear()
        job?.cancel()
        itemsFlow.value = LoadingState(reset && !loadMore, loadMore)
        page = if (loadMore) page + 1 else 1
        job = viewModelScope.launch { dralelioListingFetch(storeId) }
    }
}
