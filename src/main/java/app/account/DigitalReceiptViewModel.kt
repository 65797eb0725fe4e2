package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.api.ApiService2
import app.api.LoadingState
import app.api.Success
import com.alvozo.R
import com.alvozo.model.response.DigitalMonthlyYearlyResponse
import com.alvozo.model.response.DigitalReceiptResponse
import com.alvozo.model.response.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Receipts of the entries tabs: the paged "all", monthly and yearly transaction lists and the PDF
 * link of one receipt (also used for an eligible-transaction row of a sweepstakes).
 */
class DigitalReceiptViewModel(val api: ApiService2) : ViewModel() {

    /** Next-page action of the receipts list screen. */
    class ViewState(val loadNextPageFun: (() -> Unit)?)

    /** The running list load; paging callbacks wait for it to finish. */
    @JvmField
    var pendingRequest: Job? = null

    var allPage = 1
    val allOrders = arrayListOf<DigitalReceiptResponse.Order>()
    var hasMoreAll = false
    val _allReceiptsState = MutableLiveData<ApiResult>()

    var monthlyPage = 1
    val monthlyOrders = arrayListOf<DigitalMonthlyYearlyResponse.Order>()
    var hasMoreMonthly = false
    val monthlyReceiptsState = MutableLiveData<ApiResult>()

    var yearlyPage = 1
    var hasMoreYearly = false
    val yearlyReceiptsState = MutableLiveData<ApiResult>()

    /** Outcome of a receipt PDF request (Success carries a GetReceiptPDFUrlResponse). */
    val addressDetailState = MutableLiveData<ApiResult>()

    /** String resource id of the text shown while a receipt opens. */
    private val loadingMessage = MutableLiveData<Int>()

    val viewState = MutableLiveData(ViewState { reload(false, true) })

    // Names the receipt screens observe.
    val pendingState: LiveData<ApiResult> get() = _allReceiptsState
    val profileErrorsExposed: LiveData<ApiResult> get() = _allReceiptsState
    val submitStateExposed: LiveData<ApiResult> get() = monthlyReceiptsState
    val ordersStateExposed: LiveData<ApiResult> get() = addressDetailState
    val combinedStateExposed: LiveData<ApiResult> get() = addressDetailState
    val brazeStateExposed: LiveData<ApiResult> get() = addressDetailState
    val eventFlow: LiveData<ApiResult> get() = addressDetailState
    val ordersState: LiveData<Int> get() = loadingMessage
    val loadingStateExposed: LiveData<Int> get() = loadingMessage

    /** First page of all receipts. */
    fun loadOrders() = reload(true, false)

    fun reload() = reload(true, false)

    fun refreshData() = reload(true, false)

    /** All receipts: [reset] starts from page 1, [loadMore] appends the next page while one remains. */
    fun reload(reset: Boolean, loadMore: Boolean) {
        if (loadMore && !hasMoreAll) return
        if (reset) allOrders.clear()
        pendingRequest?.cancel()
        _allReceiptsState.value = LoadingState(reset && !loadMore, loadMore)
        allPage = if (loadMore) allPage + 1 else 1
        pendingRequest = viewModelScope.launch { DigitalAllReceiptsLambda(this@DigitalReceiptViewModel).invoke() }
    }

    /** Monthly receipts, paged like [reload]. */
    fun loadOrders(reset: Boolean, loadMore: Boolean) {
        if (loadMore && !hasMoreMonthly) return
        if (reset) monthlyOrders.clear()
        pendingRequest?.cancel()
        monthlyReceiptsState.value = LoadingState(reset && !loadMore, loadMore)
        monthlyPage = if (loadMore) monthlyPage + 1 else 1
        pendingRequest = viewModelScope.launch { DigitalMonthlyReceiptsLambda(this@DigitalReceiptViewModel).invoke() }
    }

    /** Yearly receipts, paged like [reload]. */
    fun refresh(reset: Boolean, loadMore: Boolean) {
        if (loadMore && !hasMoreYearly) return
        pendingRequest?.cancel()
        yearlyReceiptsState.value = LoadingState(reset && !loadMore, loadMore)
        yearlyPage = if (loadMore) yearlyPage + 1 else 1
        pendingRequest = viewModelScope.launch {
            val response = api.getStoreDetails("yearly", yearlyPage)
            if (response is Success<*>) {
                val totalPages = ((response.data as? Result<*>)?.data as? DigitalMonthlyYearlyResponse)?.totalPage ?: yearlyPage
                hasMoreYearly = yearlyPage != totalPages
            }
            yearlyReceiptsState.value = response
        }
    }

    /** Asks for the PDF link of receipt [id]. */
    fun openOrder(id: Int) {
        loadingMessage.value = R.string.msg_opening_receipt
        addressDetailState.value = LoadingState(true)
        viewModelScope.launch { ReceiptPageLambda(this@DigitalReceiptViewModel, id).invoke() }
    }

    fun selectOrder(id: Int) = openOrder(id)

    fun loadOrder(id: Int) = openOrder(id)

    fun enterDralelio(id: Int) = openOrder(id)
}
