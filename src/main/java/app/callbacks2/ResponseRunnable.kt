/*
 * Applies one successful API result to a screen's list when run, choosing the screen by kind. Each
 * branch first drops the passed adapter's loading footer and casts the payload to that screen's
 * response type. It then feeds the owner fragment's own adapter. Last, it reads the passed
 * adapter's item count to decide what the state layout shows. The two order branches rebuild the
 * whole list through OrdersFragment2's merge and flatten helpers, and the other branches add new
 * items to what is already shown.
 */
package app.callbacks2

import com.alvozo.R
import app.api.ApiResult
import app.api.Success
import app.base.BaseFragment
import app.base.LoadMoreAdapter
import app.hilt.fragments.ProductResultsFragment
import app.dralelio.DralelioClickListener
import app.util.CollectionUtils
import app.view.ViewInflater
import com.alvozo.fragments.products.WowAlertFragment
import com.alvozo.fragments.sweepstakes.DralelioEligibleTransactionsFragment
import com.alvozo.model.response.DigitalMonthlyYearlyResponse
import com.alvozo.model.response.DigitalReceiptResponse
import com.alvozo.model.response.ProductResponse
import com.alvozo.model.response.Result
import com.alvozo.model.response.DralelioEligibleTransactionsResponse
import com.alvozo.widget.ApiViewStateConstraintLayout

/**
 * Posted work that applies a Success to one screen's list. kind fixes both the owner type and what
 * extra must be: 0 OrdersFragment2 with ActionClickListener2, 1 DigitalReceiptFragment with
 * ReceiptClickListener, 2 OrdersFragment2 with ActionClickListener, 3 ProductResultsFragment and 4
 * WowAlertFragment with an item list, any other value DralelioEligibleTransactionsFragment with
 * DralelioClickListener. A mismatched pairing throws ClassCastException.
 */
class ResponseRunnable(
    val adapter: LoadMoreAdapter?,
    val result: ApiResult,
    val layout: ApiViewStateConstraintLayout,
    val extra: Any?,
    val owner: BaseFragment<*>,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // The footer is removed before any cast, so it goes away even if a later cast
                // throws.
                adapter?.removeLoadingFooter(true)
                // result must be a Success; any other ApiResult throws here.
                val success = result as Success<*>
                val data = success.data
                // With null data nothing is added, and the item-count check below alone picks the
                // state.
                if (data != null) {
                    val response = data as Result<*>
                    val fragment = owner as OrdersFragment2
                    // Only an explicit true counts as success; a null or false flag takes the
                    // error path.
                    if (response.success == true) {
                        // Stops the pull-to-refresh spinner before the list is rebuilt.
                        fragment.binding!!.swipeRefresh.isRefreshing = false
                        val ordersResponse = response.data as DigitalMonthlyYearlyResponse?
                        val order = ordersResponse?.order
                        // Skips only a present but empty order list. A null response passes this
                        // test, but then newOrders is null and nothing changes. For example, an
                        // order list of size 0 is skipped, while size 3 goes on to be merged.
                        if (ordersResponse == null || order == null || order.size != 0) {
                            val newOrders = (response.data as DigitalMonthlyYearlyResponse?)?.order
                            if (newOrders != null) {
                                val orders =
                                    ArrayList<DigitalMonthlyYearlyResponse.Order?>()
                                // Copies the response's orders into a fresh nullable-element list,
                                // which is the type mergeOrders takes.
                                CollectionUtils.addAllTo(newOrders, orders)
                                // Merges the new orders into fragment.orders, the fragment's
                                // accumulated list. The flatten step below reads that accumulated
                                // list, not just this page.
                                OrdersFragment2.mergeOrders(
                                    fragment,
                                    orders
                                )
                                val flatOrders =
                                    OrdersFragment2.flattenOrders(fragment.orders)
                                // Clearing and then appending the full flattened list replaces the
                                // adapter's contents instead of appending duplicates of earlier
                                // pages.
                                fragment.adapter?.clearItems()
                                fragment.adapter?.appendItems(flatOrders)
                                // Decoration is refreshed after the items change so that it
                                // matches the new flattened rows.
                                fragment.refreshDecoration()
                            }
                        }
                    } else {
                        OrdersFragment2.showError(fragment)
                    }
                }
                // This count comes from the passed adapter, which may not be fragment.adapter. An
                // empty list shows the error state with a retry action wired to extra. It uses the
                // success message, or the common server error string when that is null.
                if ((adapter?.itemCount ?: 0) == 0) {
                    layout.showState(
                        R.drawable.ic_error,
                        null,
                        null,
                        null,
                        success.successMessage ?: ViewInflater.resolve(
                            layout,
                            R.string.common_server_error_1
                        ),
                        R.string.common_retry_title,
                        extra as ActionClickListener2
                    )
                } else {
                    // Any items present switch the layout to its item view.
                    layout.showItems(emptyList())
                }
            }

            1 -> {
                // Receipts are only appended, never cleared, so each successful page adds to the
                // rows already shown.
                adapter?.removeLoadingFooter(true)
                val success = result as Success<*>
                val data = success.data
                if (data != null) {
                    val response = data as Result<*>
                    val fragment = owner as DigitalReceiptFragment
                    // On a false or null flag, the receipt-specific empty state is shown. The
                    // item-count check below may then override it with the error state.
                    if (response.success == true) {
                        val receiptResponse = response.data as DigitalReceiptResponse?
                        val order = receiptResponse?.order
                        // As in kind 0, only a present but empty receipt list is skipped.
                        if (receiptResponse == null || order == null || order.size != 0) {
                            val receipts = (response.data as DigitalReceiptResponse?)?.order
                            if (receipts != null) {
                                fragment.adapter?.appendItems(receipts)
                            }
                        }
                    } else {
                        fragment.binding!!.stateLayout.showState(
                            R.drawable.my_receipts_empty,
                            null,
                            null,
                            null,
                            fragment.getString(R.string.receipt_empty_description)
                        )
                    }
                }
                // The retry action here needs extra to be a ReceiptClickListener.
                if ((adapter?.itemCount ?: 0) == 0) {
                    layout.showState(
                        R.drawable.ic_error,
                        null,
                        null,
                        null,
                        success.successMessage ?: ViewInflater.resolve(
                            layout,
                            R.string.common_server_error_1
                        ),
                        R.string.common_retry_title,
                        extra as ReceiptClickListener
                    )
                } else {
                    layout.showItems(emptyList())
                }
            }

            2 -> {
                adapter?.removeLoadingFooter(true)
                // Same steps as kind 0. The response is merged, flattened and replaces the adapter
                // contents.
                val success = result as Success<*>
                val data = success.data
                if (data != null) {
                    val response = data as Result<*>
                    val fragment = owner as OrdersFragment2
                    if (response.success == true) {
                        fragment.binding!!.swipeRefresh.isRefreshing = false
                        val ordersResponse = response.data as DigitalMonthlyYearlyResponse?
                        val order = ordersResponse?.order
                        if (ordersResponse == null || order == null || order.size != 0) {
                            val newOrders = (response.data as DigitalMonthlyYearlyResponse?)?.order
                            if (newOrders != null) {
                                val orders =
                                    ArrayList<DigitalMonthlyYearlyResponse.Order?>()
                                CollectionUtils.addAllTo(newOrders, orders)
                                OrdersFragment2.mergeOrders(fragment, orders)
                                val flatOrders = OrdersFragment2.flattenOrders(fragment.orders)
                                fragment.adapter?.clearItems()
                                fragment.adapter?.appendItems(flatOrders)
                                // Same flow as kind 0: the headers are refreshed with
                                // refreshDecoration.
                                fragment.refreshDecoration()
                            }
                        }
                    } else {
                        OrdersFragment2.showError(fragment)
                    }
                }
                // Like kind 0, this branch casts extra to ActionClickListener2 for the retry
                // action.
                if ((adapter?.itemCount ?: 0) == 0) {
                    layout.showState(
                        R.drawable.ic_error,
                        null,
                        null,
                        null,
                        success.successMessage ?: ViewInflater.resolve(
                            layout,
                            R.string.common_server_error_1
                        ),
                        R.string.common_retry_title,
                        extra as ActionClickListener2
                    )
                } else {
                    layout.showItems(emptyList())
                }
            }

            3 -> {
                adapter?.removeLoadingFooter(true)
                // Product responses are read directly as ProductResponse, not wrapped in Result.
                val success = result as Success<*>
                val data = success.data
                if (data != null) {
                    val productResponse = data as ProductResponse
                    val hits = productResponse.hits
                    val fragment = owner as ProductResultsFragment
                    // A null or empty hits list takes the else branch, which refreshes content
                    // instead of appending.
                    if (hits != null && !hits.isEmpty()) {
                        val allHits = productResponse.hits
                        var documents: List<ProductResponse.Hit.Document>? = null
                        if (allHits != null) {
                            val list = ArrayList<ProductResponse.Hit.Document>()
                            // Hits that are null or have no document are dropped. For example,
                            // three hits where one is null and one has a null document append one
                            // document.
                            for (hit in allHits) {
                                val document = hit?.document
                                if (document != null) {
                                    list.add(document)
                                }
                            }
                            documents = list
                        }
                        // Documents are appended to productAdapter, while the count check below
                        // reads the passed adapter.
                        fragment.productAdapter?.appendItems(documents ?: emptyList())
                        ProductResultsFragment.showResultsLayout(fragment)
                    } else {
                        // With no hits, the fragment's own refreshContent decides what is shown.
                        fragment.refreshContent()
                    }
                    // The result count is updated whether or not hits were found, as long as data
                    // was present.
                    ProductResultsFragment.updateResultCount(fragment, productResponse)
                }
                // Unlike the list screens, an empty adapter shows no error state here; the layout
                // is left as it is. extra must be an ArrayList and is passed to showItems.
                if ((adapter?.itemCount ?: 0) != 0) {
                    layout.showItems(extra as ArrayList<*>)
                }
            }
            4 -> {
                adapter?.removeLoadingFooter(true)
                val success = result as Success<*>
                val data = success.data
                if (data != null) {
                    val productResponse = data as ProductResponse
                    val hits = productResponse.hits
                    val fragment = owner as WowAlertFragment
                    // Same document filtering as kind 3, but the documents go to fragment.adapter
                    // and no results layout or count is updated.
                    if (hits != null && !hits.isEmpty()) {
                        val allHits = productResponse.hits
                        if (allHits != null) {
                            val documents: MutableList<ProductResponse.Hit.Document> = ArrayList()
                            for (hit in allHits) {
                                val document = hit?.document
                                if (document != null) {
                                    documents.add(document)
                                }
                            }
                            fragment.adapter?.appendItems(documents)
                        }
                    } else {
                        // An empty hits list shows the fragment's own empty state.
                        fragment.showEmptyState()
                    }
                }
                // As in kind 3, showItems runs only when the adapter has rows, with extra as the
                // list.
                if ((adapter?.itemCount ?: 0) != 0) {
                    layout.showItems(extra as ArrayList<*>)
                }
            }

            else -> {
                adapter?.removeLoadingFooter(true)
                val success = result as Success<*>
                val data = success.data
                if (data != null) {
                    val response = data as Result<*>
                    // The remaining kinds all expect DralelioEligibleTransactionsFragment; any
                    // other owner throws.
                    val fragment = owner as DralelioEligibleTransactionsFragment
                    if (response.success == true) {
                        val transactionsResponse = response.data as DralelioEligibleTransactionsResponse?
                        val order = transactionsResponse?.order
                        // The empty-list test is inverted compared with the order branches. A
                        // present, zero-size list clears the adapter and shows the empty state,
                        // and anything else falls through to append.
                        if (transactionsResponse != null && order != null && order.size == 0) {
                            fragment.adapter?.clearItems()
                            fragment.showEmptyState()
                        } else {
                            // A null response or null order list reaches here and appends nothing.
                            val transactions =
                                (response.data as DralelioEligibleTransactionsResponse?)?.order
                            if (transactions != null) {
                                fragment.adapter?.appendItems(transactions)
                            }
                        }
                    } else {
                        // A failed flag also clears the adapter, so the count check below then
                        // sees zero and shows the retry state.
                        fragment.adapter?.clearItems()
                        fragment.showEmptyState()
                    }
                }
                // extra must be a DralelioClickListener for the retry action.
                if ((adapter?.itemCount ?: 0) == 0) {
                    layout.showState(
                        R.drawable.ic_error,
                        null,
                        null,
                        null,
                        success.successMessage ?: ViewInflater.resolve(
                            layout,
                            R.string.common_server_error_1
                        ),
                        R.string.common_retry_title,
                        extra as DralelioClickListener
                    )
                } else {
                    layout.showItems(emptyList())
                }
            }
        }
    }
}
