/*
 * Handles search text for SearchFragment, branching on the constructor id: 0 for live query
 * changes, any other id for a submitted query. A non-blank live query builds one request, or two
 * when the department has a numeric parent id. It then posts a loading state and swaps in a new
 * view-model searchJob. A blank query hides results and reshows the stored lists. A submitted
 * query is saved, echoed and searched through checkStoreStatus.
 */
package app.referrer

import android.view.View
import androidx.lifecycle.viewModelScope
import app.api.LoadingState
import app.navigation.Utils
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.search.SearchFragment
import kotlinx.coroutines.launch

internal class SearchQueryHandler(private val fragment: SearchFragment, private val id: Int) : (String) -> Unit {
    override fun invoke(query: String) {
        when(id) {
            0 -> {
                val trimmed = query.trim()
                // Trimming first means whitespace-only input, e.g. "   ", takes the blank branch
                // below.
                if (trimmed.length > 0) {
                    fragment.searchAllCategoriesAdapter.query = trimmed
                    fragment.searchSelectedCategoriesAdapter.query = trimmed
                    val searchBuilder = ProductRequestBuilder(
                        fragment.filterPrefs, fragment.departmentId, fragment.wishlistManager,
                        fragment.searchManager
                    )
                    val storeId = Utils.currentStoreId(fragment.userProfileStore)
                    val browseMode = ProductBrowseMode.RecentSearch
                    // This request, built with true as the third argument, is used alone when
                    // parentId is -1 and as the first of two otherwise; the second request is
                    // built with false.
                    val searchRequest = searchBuilder.buildRequest(
                        browseMode,
                        trimmed, true,
                        storeId = storeId
                    )
                    // a department without a numeric parent id searches all categories only
                    val parentId = fragment.filterPrefs.getDepartmentId(fragment.departmentId ?: 0).toIntOrNull() ?: -1
                    if (parentId == -1) {
                        // While searchManager.isBusy is true the query is dropped, not queued, so
                        // that change never starts a search.
                        if (!fragment.searchManager.isBusy) {
                            val viewModel = fragment.viewModel
                            viewModel.searchResult.postValue(LoadingState(false, 3))
                            // The previous searchJob is cancelled before being replaced, so an
                            // earlier search still in flight is asked to stop instead of running
                            // alongside the new one.
                            viewModel.searchJob?.cancel(null)
                            viewModel.searchJob = viewModel.viewModelScope.launch {
                                viewModel.searchProducts(searchRequest)
                            }
                        }
                    } else {
                        val searchRequestForSub = searchBuilder.buildRequest(
                            browseMode, trimmed, false,
                            storeId = Utils.currentStoreId(fragment.userProfileStore)
                        )
                        if (!fragment.searchManager.isBusy) {
                            val viewModel = fragment.viewModel
                            viewModel.combinedSearchResult.postValue(Pair(LoadingState(false, 3), LoadingState(false, 3)))
                            viewModel.searchJob?.cancel(null)
                            viewModel.searchJob = viewModel.viewModelScope.launch {
                                viewModel.searchProducts(searchRequest, searchRequestForSub)
                            }
                        }
                    }
                } else {
                    fragment.binding.resultsView.setVisibility(View.GONE)
                    fragment.setAllCategoriesVisible(false)
                    fragment.setSelectedCategoriesVisible(false)
                    // Recent searches show only when resultList is non-null and non-empty; the hit
                    // and selected-hit lists follow their own document lists.
                    val recent = fragment.searchManager.resultList()
                    fragment.setRecentVisible(recent != null && !recent.isEmpty())
                    fragment.setHitsVisible(!fragment.searchManager.hitDocs.isEmpty())
                    fragment.setSelectedHitsVisible(!fragment.searchManager.selectedDocs.isEmpty())
                }
            }
            else -> {
                val context = fragment.requireContext()
                fragment.saveRecentSearch(context, query)
                fragment.setQueryText(query)
                val activity = fragment.requireActivity() as HomeActivity
                // SearchRunnable is only invoked from the checkStoreStatus callback, while the
                // adapter clears below run immediately.
                activity.checkStoreStatus { SearchRunnable(fragment, query, 0).invoke() }
                fragment.searchAllCategoriesAdapter.clearItems()
                fragment.recentSearchProductAdapter.clearItems()
            }
        }
    }
}
