/*
 * Holds paging state for three lists: receipts, years and stores, each with its own page counter
 * and load-more flag. All three fetchers share one loadJob, so starting any list's fetch cancels
 * whichever page request is in flight, even one for another list. loadReceiptDetail runs outside
 * loadJob, so these fetches do not cancel it.
 */
package com.alvozo.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livedata.EventLiveData
import network.ApiService
import network.LoadingState
import preference.PreferenceStore

class DigitalReceiptViewModel(
    val api: ApiService,
    preference: PreferenceStore,
) : ViewModel() {

    /**
     * Each list starts with one null element, which a reset clears.
     */
    val receipts = arrayListOf<List<Any>?>(null)
    val cache = arrayListOf<List<Any>?>(null)
    val years = arrayListOf<List<Any>?>(null)
    val stores = arrayListOf<List<Any>?>(null)

    var receiptPage = 1
    var yearPage = 1
    var storePage = 1

    var canLoadMoreReceipts = false
    var canLoadMoreYears = false
    var canLoadMoreStores = false

    var loadJob: Job? = null

    // Events & UI state
    val loadingEvent = EventLiveData<LoadingState>()
    val _receiptsState = EventLiveData<LoadingState>()
    val receiptsState = _receiptsState
    val _yearsState = EventLiveData<LoadingState>()
    val yearsState = _yearsState
    val _storesState = EventLiveData<LoadingState>()
    val storesState = _storesState
    val _errorState = EventLiveData<Int>()
    val errorState = _errorState
    val _detailState = EventLiveData<LoadingState>()
    val detailState = _detailState

    fun refresh() {
        // Skipped while a receipts, years or stores load is active, because they all share
        // loadJob.
        if (loadJob == null || loadJob?.isActive != true) {
            fetchReceipts(reset = true, append = false)
        }
    }

    /**
     * Same sequence as the other fetchers. Appends are refused when canLoadMoreReceipts is false.
     * Then the list is cleared if reset is set, loadJob is cancelled and the state is posted.
     * Finally receiptPage becomes the next page for an append (2 becomes 3) or 1 otherwise.
     */
    fun fetchReceipts(reset: Boolean, append: Boolean) {
        if (append && !canLoadMoreReceipts) return
        if (reset) receipts.clear()

        loadJob?.cancel()
        _receiptsState.value = LoadingState(isLoading = reset)
        receiptPage = if (append) receiptPage + 1 else 1

        loadJob = viewModelScope.launch { loadReceipts() }
    }

    fun fetchYears(reset: Boolean, append: Boolean) {
        if (append && !canLoadMoreYears) return
        if (reset) years.clear()

        loadJob?.cancel()
        _yearsState.value = LoadingState(isLoading = reset)
        yearPage = if (append) yearPage + 1 else 1

        loadJob = viewModelScope.launch { loadYears() }
    }

    fun loadReceiptDetail(recordId: Int) {
        _detailState.value = LoadingState()
        viewModelScope.launch { loadDetail(recordId) }
    }

    fun fetchStores(reset: Boolean, append: Boolean) {
        if (append && !canLoadMoreStores) return
        if (reset) stores.clear()

        loadJob?.cancel()
        _storesState.value = LoadingState(isLoading = reset)
        storePage = if (append) storePage + 1 else 1

        loadJob = viewModelScope.launch { loadStores() }
    }
}
