package app.referrer

import com.alvozo.fragments.search.SearchFragment

/**
 * Runs the search for [query] once the store status check passes: kind 0 comes from a submitted
 * query, kind 1 from a tapped recent search; both search the query as typed.
 */
internal class SearchRunnable(
    private val fragment: SearchFragment,
    private val query: String,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Both kinds run the same search; the kind only tells where the query came from.
        when (kind) {
            else -> SearchQueryHandler(fragment, 0).invoke(query)
        }
    }
}

/** The recent-search click's name for [SearchRunnable]. */
internal typealias SearchQueryCallback = SearchRunnable
