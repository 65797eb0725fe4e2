package app.managers

import android.content.Context
import app.session.PreferenceStore2
import com.alvozo.model.response.ProductResponse

/**
 * Search state shared by the search screens for the whole session: recent searches (kept in
 * [profileStore]), trending searches and products, the last results and the current query.
 */
class SearchManager(val context: Context, val profileStore: PreferenceStore2) {

    private var recentLoaded = false
    private var recent: ArrayList<String>? = null

    /** Recent search texts, newest first; read from the stored list on first use. */
    var recentSearches: ArrayList<String>?
        get() {
            if (!recentLoaded) {
                recentLoaded = true
                recent = profileStore.getRecentSearches()?.mapNotNullTo(ArrayList()) { it?.toString() }
            }
            return recent
        }
        set(value) {
            recentLoaded = true
            recent = value
        }

    /** Same list as [recentSearches]. */
    fun resultList(): List<String>? = recentSearches

    /** Trending search chips. */
    val trendingSearches: ArrayList<ProductResponse.Hit.Document?> = ArrayList()

    /** Trending-now products. */
    val trendingProducts: ArrayList<ProductResponse.Hit.Document?> = ArrayList()

    /** Product ids of the trending-now list, used to request those products. */
    val trendingIds: ArrayList<String> = ArrayList()

    /** Same list as [trendingIds]. */
    val trendingSearchedProducts: List<String>
        get() = trendingIds

    /** Hits of the last all-categories search. */
    val results: ArrayList<ProductResponse.Hit?> = ArrayList()

    /** Same list as [results]. */
    val searchResults: ArrayList<ProductResponse.Hit?>
        get() = results

    /** Hits of the last selected-category search, a header row first. */
    val selectedResults: ArrayList<ProductResponse.Hit?> = ArrayList()

    /** Documents of the last search-as-you-type hits. */
    val hitDocs: ArrayList<ProductResponse.Hit.Document> = ArrayList()

    /** Documents of the last selected-category hits. */
    val selectedDocs: ArrayList<ProductResponse.Hit.Document> = ArrayList()

    /** True while a search request runs. */
    var isBusy: Boolean = false

    /** True when the current query came from a scanned barcode. */
    var hasBarcode: Boolean = false

    /** The last query typed. */
    var searchText: String = ""

    fun addResults(hits: List<ProductResponse.Hit?>) {
        results.addAll(hits)
    }

    /**
     * A copy of [hits] for an adapter, so later changes to the source list do not reach it. The
     * search lists show their section title in row 0, so a header row is put first when [hits]
     * has none.
     */
    fun toDisplayItems(hits: List<ProductResponse.Hit?>): List<ProductResponse.Hit?> = ArrayList(hits).apply {
        if (isNotEmpty() && first()?.document?.isHeader != true) add(0, ProductResponse.Hit(document = ProductResponse.Hit.Document(isHeader = true)))
    }

    /** Forgets the whole session's search state (logout); the stored recent list is not touched. */
    fun clear() {
        recent = ArrayList()
        recentLoaded = true
        trendingSearches.clear()
        trendingProducts.clear()
        trendingIds.clear()
        results.clear()
        selectedResults.clear()
        hitDocs.clear()
        selectedDocs.clear()
        isBusy = false
        hasBarcode = false
        searchText = ""
    }
}
