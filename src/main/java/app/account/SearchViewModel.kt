package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.api.ApiService2
import app.api.LoadingState
import app.api.Success
import app.session.PreferenceStore2
import com.alvozo.model.request.SetDefaultStoreRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchViewModel(
    private val api: ApiService2,
    private val preference: PreferenceStore2
) : ViewModel() {

    val suggestionsState = MutableLiveData<ApiResult>()
    val suggestionsStateLive: LiveData<ApiResult> = suggestionsState

    val storeState = MutableLiveData<ApiResult>()
    val storeStateLive: LiveData<ApiResult> = storeState
    val storeTextState = MutableLiveData<ApiResult>()
    val storeTextStateLive: LiveData<ApiResult> = storeTextState

    private var searchJob: Job? = null
    private var lastQuery: String? = null
    private val pageSize = 1


    /**
     * pageSize is 1, so each call asks findNearbyStores for one result per page.
     */
    fun searchSuggestions(
        query: String,
        longitude: Double?,
        latitude: Double?,
        radius: Long?,
    ) {

        // While a search is still running, it is cancelled so the new query replaces it.
        searchJob?.cancel()

        // Loading is shown before the request, so observers see it ahead of the result.
        suggestionsState.value = LoadingState()
        searchJob = viewModelScope.launch {

            val result = api.findNearbyStores(query, pageSize, latitude, longitude, radius)

            suggestionsState.value = result
        }
    }

    fun loadStoreText(storeId: Int) {
        storeTextState.value = LoadingState()
        viewModelScope.launch {
            val result = api.getOrderHistory(storeId)
            storeTextState.value = result
        }
    }

    fun setDefaultStore(storeId: Int) {
        storeState.value = LoadingState()
        viewModelScope.launch {
            val payload = SetDefaultStoreRequest(storeId=storeId)
            val result = api.setDefaultStore(payload)
            // The stored store changes only on Success with non-null data; failures leave it as it
            // was.
            if (result is Success<*>) {
                result.data?.let {
                    // The current preferred store is read back first, so only its id changes and
                    // its other fields are kept.
                    val store = preference.getPreferredStore()
                    store.id = storeId
                    preference.setPreferredStore(store)
                }
            }
            // Posted after the preference write, so observers read the new store id.
            storeState.value = result
        }
    }

    /** Text of the store search field (a zip code), set as the user types; null when empty. */
    var searchQuery: String? = null

    /** The typed zip code, as the zip search reads it. */
    val zipCode: String? get() = searchQuery

    /** Makes [storeId] the preferred store (change-store screen). */
    fun updateStore(storeId: Int) = setDefaultStore(storeId)

    /** Reloads the details of [storeId] after it became the preferred store. */
    fun refreshStore(storeId: Int) = loadStoreText(storeId)
}
