/*
 * Observes search LiveData values for SearchFragment and updates its adapters, list visibility and
 * query feedback, with the constructor id choosing the handler. Id 0 handles a single
 * all-categories result, id 1 a pair of all-categories and selected-categories results, id 2 logs
 * a product view, id 3 refills searchManager.hitDocs and any other id refills selectedDocs. Each
 * branch casts the untyped value to the shape it expects, so a value of another type throws
 * ClassCastException. In ids 0 and 1, hits are stored in searchManager first, then converted with
 * toDisplayItems and pushed into a cleared adapter.
 */
package app.referrer

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.LoadingState
import app.api.Success
import app.navigation.Utils
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.search.SearchFragment
import com.alvozo.model.response.ProductResponse

internal class SearchResultObserver(private val fragment: SearchFragment, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(id) {
            0 -> {
                // A null value skips both the success block and the failure block below, leaving
                // the UI untouched.
                val result = value as ApiResult?
                if (result is Success<*>) {
                    val data = result.data
                    if (data != null) {
                        // The cast requires the Success data to be a ProductResponse; any other
                        // type throws ClassCastException.
                        val hits = (data as ProductResponse).hits
                        if (hits != null && !hits.isEmpty()) {
                            val initialList = ArrayList<ProductResponse.Hit?>(hits.size)
                            for (hit in hits) {
                                initialList.add(hit)
                            }
                            val hitList = ArrayList<ProductResponse.Hit?>()
                            // Copying hits and then filtering nulls into hitList drops null
                            // entries; e.g. [a, null, b] becomes [a, b].
                            initialList.filterNotNullTo(hitList)
                            fragment.setAllCategoriesVisible(true)
                            fragment.setRecentVisible(false)
                            fragment.setHitsVisible(false)
                            fragment.setSelectedHitsVisible(false)
                            fragment.setSelectedCategoriesVisible(false)
                            // hitList can still be empty when every hit was null, e.g. [null,
                            // null]; the all-categories list is then shown while the feedback
                            // reports an empty result.
                            val addEmptyQuery: Boolean = hitList.isEmpty()
                            // The feedback text is read from the activity's search field at the
                            // moment the result arrives, not from the request that produced it.
                            val query: CharSequence? = (fragment.requireActivity() as HomeActivity).searchEditText?.text?.trim()
                            fragment.showQueryFeedback(query.toString(), addEmptyQuery)
                            // Clearing before addResults makes searchManager.results hold only
                            // this response, which toDisplayItems then converts.
                            fragment.searchManager.results.clear()
                            fragment.searchManager.addResults(hitList)
                            val list = fragment.searchManager.toDisplayItems(fragment.searchManager.results)
                            fragment.searchAllCategoriesAdapter.clearItems()
                            fragment.searchAllCategoriesAdapter.appendItems(list)
                        } else {
                            // Null or empty hits hide every list and report an empty result for
                            // the current query.
                            fragment.setAllCategoriesVisible(false)
                            fragment.setRecentVisible(false)
                            fragment.setHitsVisible(false)
                            fragment.setSelectedHitsVisible(false)
                            fragment.setSelectedCategoriesVisible(false)
                            val query: CharSequence? = (fragment.requireActivity() as HomeActivity).searchEditText?.text?.trim()
                            fragment.showQueryFeedback(query.toString(), true)
                        }
                    }
                }
                // Any other non-null, non-loading result counts as a failure: all lists hide and
                // the empty feedback shows. A Success whose data is null matches none of these
                // paths.
                if (result != null && result !is Success<*> && result !is LoadingState) {
                    fragment.setAllCategoriesVisible(false)
                    fragment.setRecentVisible(false)
                    fragment.setHitsVisible(false)
                    fragment.setSelectedHitsVisible(false)
                    fragment.setSelectedCategoriesVisible(false)
                    val text: CharSequence? = (fragment.requireActivity() as HomeActivity).searchEditText?.text?.trim()
                    fragment.showQueryFeedback(text.toString(), true)
                }
            }
            1 -> {
                // The first element feeds the all-categories adapter and the second the
                // selected-categories adapter.
                val searchResult = value as Pair<*, *>
                val uiResult = searchResult.first as ApiResult?
                // true when the all-categories search produced nothing to show
                var r1 = false
                if (uiResult is Success<*>) {
                    val data = uiResult.data
                    if (data != null) {
                        val collapsed = data as ProductResponse
                        // Recent, hit and selected-hit lists hide as soon as a non-null first
                        // response arrives, whether or not it has hits.
                        fragment.setRecentVisible(false)
                        fragment.setHitsVisible(false)
                        fragment.setSelectedHitsVisible(false)
                        val resultList = collapsed.hits
                        if (resultList == null || resultList.isEmpty()) {
                            fragment.searchAllCategoriesAdapter.clearItems()
                            fragment.setAllCategoriesVisible(false)
                            // An empty response also clears the adapter, so items from an earlier
                            // search are not kept in the hidden list.
                            r1 = true
                        } else {
                            val initialList = ArrayList<ProductResponse.Hit?>(resultList.size)
                            for (hit in resultList) {
                                initialList.add(hit)
                            }
                            val hitList = ArrayList<ProductResponse.Hit?>()
                            initialList.filterNotNullTo(hitList)
                            // Unlike id 0, visibility here follows whether any non-null hit
                            // remains.
                            fragment.setAllCategoriesVisible(!hitList.isEmpty())
                            fragment.searchManager.results.clear()
                            fragment.searchManager.addResults(hitList)
                            val list = fragment.searchManager.toDisplayItems(fragment.searchManager.results)
                            fragment.searchAllCategoriesAdapter.clearItems()
                            fragment.searchAllCategoriesAdapter.appendItems(list)
                            r1 = false
                        }
                    }
                }
                // The same first element is checked again; here a null value also counts as
                // failure, so r1 becomes true and the lists hide.
                val parseFailed = searchResult.first as ApiResult?
                if (parseFailed !is Success<*> && parseFailed !is LoadingState) {
                    fragment.setRecentVisible(false)
                    fragment.setHitsVisible(false)
                    fragment.setSelectedHitsVisible(false)
                    fragment.setAllCategoriesVisible(false)
                    r1 = true
                }
                val body = searchResult.second as ApiResult?
                val bodySucceeded = body is Success<*>
                // true when the selected-categories search produced nothing to show
                var r22 = false
                if (body is Success<*>) {
                    val data = body.data
                    if (data != null) {
                        val resultList = (data as ProductResponse).hits
                        fragment.setRecentVisible(false)
                        fragment.setHitsVisible(false)
                        fragment.setSelectedHitsVisible(false)
                        if (resultList == null || resultList.isEmpty()) {
                            fragment.searchSelectedCategoriesAdapter.clearItems()
                            fragment.setSelectedCategoriesVisible(false)
                            fragment.setRecentVisible(false)
                            fragment.setHitsVisible(false)
                            fragment.setSelectedHitsVisible(false)
                            r22 = true
                        } else {
                            val initialList = ArrayList<ProductResponse.Hit?>(resultList.size)
                            for (hit in resultList) {
                                initialList.add(hit)
                            }
                            val hitList = ArrayList<ProductResponse.Hit?>()
                            initialList.filterNotNullTo(hitList)
                            // Visibility reflects the hits left after null removal, computed
                            // before the header row is added.
                            fragment.setSelectedCategoriesVisible(!hitList.isEmpty())
                            // selectedResults is cleared so the header and the hits added below
                            // are its only entries.
                            fragment.searchManager.selectedResults.clear()
                            val searchManager = fragment.searchManager
                            // prepend a header row carrying the department name of the first hit
                            try {
                                if (!hitList.isEmpty()) {
                                    val header = ProductResponse.Hit()
                                    val document = ProductResponse.Hit.Document()
                                    document.isHeader = true
                                    val firstHit = hitList.firstOrNull()
                                    document.departmentName = firstHit?.document?.departmentName
                                    header.document = document
                                    val selectedResults = searchManager.selectedResults
                                    // With hits [h1, h2], selectedResults becomes [header, h1,
                                    // h2], where the header document has isHeader true and h1's
                                    // departmentName.
                                    selectedResults.add(0, header)
                                    if (!hitList.isEmpty()) {
                                        selectedResults.addAll(1, hitList)
                                    }
                                    // Every entry after the header is set to isHeader false, so a
                                    // hit that arrives marked as a header is not treated as one.
                                    for (hit in selectedResults.drop(1)) {
                                        hit?.document?.isHeader = false
                                    }
                                }
                            } catch (e: Exception) {
                                // A failure while building the header is only logged, and the
                                // adapter is still refilled from whatever selectedResults holds at
                                // that point.
                                e.printStackTrace()
                            }
                            // toDisplayItems receives the header-prefixed list.
                            val shown = fragment.searchManager.toDisplayItems(fragment.searchManager.selectedResults)
                            fragment.searchSelectedCategoriesAdapter.clearItems()
                            fragment.searchSelectedCategoriesAdapter.appendItems(shown)
                            r22 = false
                        }
                    }
                }
                // As with the first element, a null second element counts as failure and sets r22.
                if (!bodySucceeded && body !is LoadingState) {
                    fragment.setRecentVisible(false)
                    fragment.setHitsVisible(false)
                    fragment.setSelectedHitsVisible(false)
                    fragment.setSelectedCategoriesVisible(false)
                    r22 = true
                }
                // The typed query gets empty-result feedback only when both searches produced
                // nothing; e.g. empty all-categories hits with a non-empty selected list passes
                // "*" and false instead.
                if (r1 && r22) {
                    val activity = fragment.requireActivity() as HomeActivity
                    val query: CharSequence? = activity.searchEditText?.text?.trim()
                    fragment.showQueryFeedback(query.toString(), true)
                } else {
                    fragment.showQueryFeedback("*", false)
                }
            }
            2 -> {
                // Logging needs a Success with non-null data and a selected document whose
                // productId is set; the response contents are otherwise unused.
                val searchResult = value as ApiResult?
                if (searchResult is Success<*>) {
                    val response = searchResult.data
                    if (response != null) {
                        val body = fragment.selectedDocument
                        if (body != null) {
                            val selDocument = body.productId
                            if (selDocument != null) {
                                val productId: Long = selDocument.toLong()
                                // A view is logged only when sortOrder() contains this product id.
                                if (fragment.sortOrder().contains(productId)) {
                                    val branchManager = fragment.branchManager
                                    val context = fragment.requireContext()
                                    // toString makes every argument a non-null String, even when a
                                    // field of selectedDocument is missing.
                                    val q = fragment.selectedDocument?.codeUPC.toString()
                                    val q2 = fragment.selectedDocument?.name.toString()
                                    val q3 = Utils.currentStoreId(fragment.userProfileStore)
                                    val q4 = fragment.selectedDocument?.price.toString()
                                    // The label argument is the fixed text "Browse Item" for every
                                    // logged view.
                                    branchManager.logProductView(context, q, "Browse Item", q2, q3, q4)
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                val searchResult = value as ApiResult?
                if (searchResult is Success<*>) {
                    val response = searchResult.data
                    if (response != null) {
                        val hits = (response as ProductResponse).hits
                        var docs: ArrayList<ProductResponse.Hit.Document>? = null
                        if (hits != null) {
                            val allDocs = ArrayList<ProductResponse.Hit.Document>()
                            for (element in hits) {
                                val doc = element?.document
                                if (doc != null) {
                                    allDocs.add(doc)
                                }
                            }
                            // keep only documents with a real search query
                            val filtered = ArrayList<ProductResponse.Hit.Document>()
                            for (element in allDocs) {
                                val query = element.q
                                // With q values "milk", " " and "*", only the "milk" document
                                // survives.
                                if (query != null && !query.isBlank() && element.q != "*") {
                                    filtered.add(element)
                                }
                            }
                            // The copy keeps filtered's order; docs stays null only when hits
                            // itself is null.
                            docs = ArrayList<ProductResponse.Hit.Document>()
                            for (element in filtered) {
                                docs.add(element)
                            }
                        }
                        val payload = docs
                        val hitDocs = fragment.searchManager.hitDocs
                        // hitDocs is cleared even when hits is null, so a response without hits
                        // empties the list before updateHits redraws it.
                        hitDocs.clear()
                        if (payload != null) {
                            hitDocs.addAll(payload)
                        }
                        fragment.updateHits()
                    }
                }
            }
            else -> {
                // Same as id 3 but without the query filter: every non-null document replaces the
                // contents of searchManager.selectedDocs before updateSelectedHits runs.
                val searchResult = value as ApiResult?
                if (searchResult is Success<*>) {
                    val response = searchResult.data
                    // A Success with null data returns without clearing, so the previous selected
                    // documents stay in place.
                    if (response != null) {
                        val hits = (response as ProductResponse).hits
                        var docs: ArrayList<ProductResponse.Hit.Document>? = null
                        if (hits != null) {
                            val filtered = ArrayList<ProductResponse.Hit.Document>()
                            for (element in hits) {
                                val doc = element?.document
                                if (doc != null) {
                                    filtered.add(doc)
                                }
                            }
                            docs = filtered
                        }
                        val payload = docs
                        val selectedDocs = fragment.searchManager.selectedDocs
                        selectedDocs.clear()
                        if (payload != null) {
                            selectedDocs.addAll(payload)
                        }
                        fragment.updateSelectedHits()
                    }
                }
            }
        }
    }
}
