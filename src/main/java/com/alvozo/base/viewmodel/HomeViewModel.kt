/*
 * Each public method posts a LoadingState to its own EventLiveData and launches a coroutine in
 * viewModelScope. Offers and the store feed are two paged lists that share loadJob, hasMore and
 * pageIndex. Fetching one cancels an in-flight load of the other and continues the same page
 * counter. refresh restarts offers and refreshWithDefaults restarts the feed, each only when no
 * shared load is active.
 */
package com.alvozo.base.viewmodel

import app.alchemer.AlchemerManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.braze.BrazeManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livedata.EventLiveData
import network.ApiService
import network.LoadingState
import preference.PreferenceStore
import java.io.File
import java.util.regex.Pattern

class HomeViewModel(
    val api: ApiService,
    val preference: PreferenceStore,
    val brazeManager: BrazeManager,
    alchemerManager: AlchemerManager,
) : ViewModel() {

    val storesLoading = EventLiveData<LoadingState>()
    val dealsLoading = EventLiveData<LoadingState>()
    val profileLoading = EventLiveData<LoadingState>()
    val pointsLoading = EventLiveData<LoadingState>()
    val bannerLoading = EventLiveData<LoadingState>()
    val searchLoading = EventLiveData<LoadingState>()
    val cartLoading = EventLiveData<LoadingState>()
    val accountLoading = EventLiveData<LoadingState>()
    val feedLoading = EventLiveData<LoadingState>()
    val favoritesLoading = EventLiveData<LoadingState>()
    val categoryLoading = EventLiveData<LoadingState>()
    val refreshLoading = EventLiveData<LoadingState>()
    val detailLoading = EventLiveData<LoadingState>()
    val offersLoading = EventLiveData<LoadingState>()
    val rewardsLoading = EventLiveData<LoadingState>()
    val avatarLoading = EventLiveData<LoadingState>()
    val photoLoading = EventLiveData<LoadingState>()
    val offerDetailLoading = EventLiveData<LoadingState>()
    val settingsLoading = EventLiveData<LoadingState>()

    /**
     * Each xState is the same object as its xLoading. accountLoading, avatarLoading and
     * photoLoading have no alias.
     */
    val storesState = storesLoading
    val dealsState = dealsLoading
    val profileState = profileLoading
    val pointsState = pointsLoading
    val bannerState = bannerLoading
    val searchState = searchLoading
    val cartState = cartLoading
    val feedState = feedLoading
    val favoritesState = favoritesLoading
    val categoryState = categoryLoading
    val refreshState = refreshLoading
    val detailState = detailLoading
    val offersState = offersLoading
    val rewardsState = rewardsLoading
    val offerDetailState = offerDetailLoading
    val settingsState = settingsLoading

    /**
     * Both lists start with one null element, which a reset clears.
     */
    val stores = arrayListOf<List<Any>?>(null)
    val offers = arrayListOf<List<Any>?>(null)

    var storeId: String? = null
    var loggedIn: Boolean? = null
    var loadJob: Job? = null
    /**
     * One flag for both lists: while false, appends to either are refused.
     */
    var hasMore = false
    /**
     * One counter for both lists. If the feed is at page 2, fetchOffers(append = true) sets it to
     * 3.
     */
    var pageIndex = 1

    private val zipCodePattern: Pattern = "^[0-9][0-9]{5}$".toPattern()

    fun refresh() {
        if (loadJob == null || loadJob?.isActive != true) {
            fetchOffers(reset = true, append = false)
        }
    }

    /**
     * Passes zipCode = null explicitly, because fetchFeed gives zipCode no default.
     */
    fun refreshWithDefaults(query: String? = null, latitude: Double? = null, longitude: Double? = null) {
        if (loadJob == null || loadJob?.isActive != true) {
            fetchFeed(reset = true, keyword = query, latitude = latitude, longitude = longitude, zipCode = null)
        }
    }

    fun loadOffer(offerId: Int?, category: String?) {
        offerDetailLoading.value = LoadingState()
        viewModelScope.launch { loadOfferDetail(offerId, category) }
    }

    /**
     * isLoading follows started, unlike the other single loaders here, which post a default
     * LoadingState.
     */
    fun loadDetails(productId: Int, started: Boolean) {
        detailLoading.value = LoadingState(isLoading = started)
        viewModelScope.launch { loadDetailItem(productId) }
    }

    fun loadRewards() {
        rewardsLoading.value = LoadingState()
        viewModelScope.launch { loadRewardList() }
    }

    /**
     * The append guard runs first. Then offers is emptied only on reset, the shared job is
     * cancelled, and pageIndex becomes pageIndex + 1 for an append or 1 otherwise.
     */
    fun fetchOffers(reset: Boolean, append: Boolean) {
        if (append && !hasMore) return
        if (reset) offers.clear()
        loadJob?.cancel()
        offersLoading.value = LoadingState(isLoading = reset)
        pageIndex = if (append) pageIndex + 1 else 1
        loadJob = viewModelScope.launch { loadOfferPage() }
    }

    /**
     * zipCode is an Int? with no default, so callers must pass it, even as null. The other filters
     * default to null and go unchanged to loadFeed.
     */
    fun fetchFeed(
        reset: Boolean = false,
        append: Boolean = false,
        keyword: String? = null,
        latitude: Double? = null,
        longitude: Double? = null,
        zipCode: Int?,
    ) {
        if (append && !hasMore) return
        if (reset) stores.clear()
        // Cancels any running load, including an offers page, because both lists use loadJob.
        loadJob?.cancel()
        feedLoading.value = LoadingState(isLoading = reset)
        pageIndex = if (append) pageIndex + 1 else 1
        loadJob = viewModelScope.launch {
            loadFeed(keyword, latitude, longitude, zipCode)
        }
    }

    fun loadPoints() {
        pointsLoading.value = LoadingState()
        viewModelScope.launch { loadPointsFlow() }
    }

    fun loadBanner() {
        bannerLoading.value = LoadingState()
        viewModelScope.launch { loadBannerItem() }
    }

    fun updateMarketing(marketingOptIn: Boolean?) {
        accountLoading.value = LoadingState()
        viewModelScope.launch { updateMarketingFlow(marketingOptIn) }
    }

    fun uploadAvatar(file: File) {
        avatarLoading.value = LoadingState()
        viewModelScope.launch { uploadAvatarFlow(file) }
    }

    fun updateProfile(firstName: String?, lastName: String?) {
        profileLoading.value = LoadingState()
        viewModelScope.launch { updateProfileFlow(firstName, lastName) }
    }
}
