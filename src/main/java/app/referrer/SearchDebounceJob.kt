/*
 * Suspends 300 ms, then empties the fragment's all-categories and recent-product adapters;
 * cancellation during the delay skips both clears.
 */
package app.referrer

import com.alvozo.fragments.search.SearchFragment
import kotlinx.coroutines.delay

class SearchDebounceJob(private val fragment: SearchFragment) {

    suspend fun run() {
        delay(300)
        val searchFragment = fragment
        searchFragment.searchAllCategoriesAdapter.clearItems()
        searchFragment.recentSearchProductAdapter.clearItems()
    }
}
