/*
 * Holds product search results as one LiveData pair, filled by ProductPairLoader: the primary
 * reply first, then either the fallback reply or Success(null) when no fallback was needed.
 */
package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiResult
import app.api.ApiService2
import app.managers.SearchManager
import app.managers.WishlistManager
import app.session.PreferenceStore2
import app.loyalty.FilterPrefs

class SearchViewModel3(
    private val searchManager: SearchManager,
    private val wishlistManager: WishlistManager,
    private val filterManager: FilterPrefs,
    private val preference: PreferenceStore2,
    internal val api: ApiService2
) : ViewModel() {

    internal val _results = MutableLiveData<Pair<ApiResult, ApiResult>>()
    val results: LiveData<Pair<ApiResult, ApiResult>> = _results

}
