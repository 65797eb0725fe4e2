/*
 * Reacts to values from an observed stream in one of three ways, chosen by kind, and all of them
 * read and change state held by the ProductResultsFragment f. Kind 0 records a content-view event
 * when a non-null Result succeeds, and kind 1 rebuilds the fragment's cached trending list and its
 * adapter. Any other kind drives the fragment's ApiViewStateConstraintLayout through loading,
 * success, server-error and empty states, then reconciles f.productAdapter. Many adapter updates
 * are posted to the RecyclerView, so they run later on the UI thread, after the rest of onChanged
 * has finished. The two private helpers at the end do those posted updates for list data and for
 * product responses.
 */
package app.hilt.fragments

import androidx.lifecycle.Observer
import app.api.ApiError
import app.api.ApiResult
import app.api.EmptyState
import app.api.LoadingState
import app.api.ServerError
import app.api.Success
import app.base.LoadMoreAdapter
import com.alvozo.R
import com.alvozo.model.response.ProductResponse
import com.alvozo.model.response.Result
import app.views.getString
import app.messages.showSnackbar
import utils.currentStoreId
import app.base.getProductCache
import com.alvozo.widget.ApiViewStateConstraintLayout

/**
 * The kind values the code acts on are 0 and 1; any other value, including negatives, takes the
 * view-state branch.
 */
class ProductListObserver(
    val f: ProductResultsFragment,
    val kind: Int
) : Observer<Any?> {
    /**
     * The value is untyped: kind 0 and the default branch cast it to ApiResult, so another type
     * throws ClassCastException there, while kind 1 only uses is-checks.
     */
    override fun onChanged(it: Any?) {
        val f = f
        when (kind) {
            0 -> {
                when (it as ApiResult) {
                    is Success<*> -> {
                        val result = (it as Success<Result<*>?>).data as Result<*>?
                        if (result != null) {
                            // The comparison with true lets a null defaultFlag count as false, so
                            // no event is tracked.
                            if (f.defaultFlag == true) {
                                // Only the exact value "product" gives "Browse Item"; any other
                                // productType, null included, is tracked as "Weekly Ad".
                                if (f.productType == "product") {
                                    // Each field goes through a string template, so a null
                                    // selectedDocument or field is sent as the text "null".
                                    f.branchManager.trackContentView(
                                        f.requireContext(),
                                        "${f.selectedDocument?.codeUPC}",
                                        "Browse Item",
                                        "${f.selectedDocument?.name}",
                                        "${currentStoreId(f.preference)}",
                                        "${f.selectedDocument?.price}"
                                    )
                                } else {
                                    f.branchManager.trackContentView(
                                        f.requireContext(),
                                        "${f.selectedDocument?.codeUPC}",
                                        "Weekly Ad",
                                        "${f.selectedDocument?.name}",
                                        "${currentStoreId(f.preference)}",
                                        "${f.selectedDocument?.price}"
                                    )
                                }
                            }
                        }
                    }
                    else -> Unit
                }
            }
            1 -> {
                // Computed once, because both the success handling and the failure check at the
                // end of this branch need it.
                val isSuccess = it is Success<*>
                if (isSuccess) {
                    val productList = (it as Success<ProductResponse>).data
                    if (productList != null) {
                        // mapNotNull drops null hits and hits without a document; a null hits list
                        // leaves productDocuments null.
                        val productDocuments = productList.hits?.mapNotNull { it?.document }
                        val dataList = f.getProductCache().trendingProducts
                        // The cache is cleared before filling, so it only ever holds the latest
                        // response; null documents leave it empty.
                        dataList.clear()
                        if (productDocuments != null) {
                            dataList.addAll(productDocuments)
                        }
                        // For example, 3 documents replace the adapter's items with those 3 and
                        // refresh visibility, while 0 documents or a null list show the empty
                        // state instead.
                        if (productDocuments != null && productDocuments.isNotEmpty()) {
                            f.trendingAdapter?.apply {
                                // Clearing first makes each response replace the trending items
                                // rather than add to them.
                                clearItems()
                                appendItems(dataList)
                                notifyDataSetChanged()
                            }
                            f.updateTrendingVisibility()
                        } else {
                            f.showEmptyState()
                        }
                    }
                }
                // Every state other than success or loading shows the empty state; a success with
                // null data changes nothing.
                if ((!isSuccess) && it !is LoadingState) {
                    f.showEmptyState()
                }
            }
            else -> {
                val state = it as ApiResult
                val f = f
                val requiredViewList = f.hiddenViewIds
                // A missing fragment reference counts as tab 0, which gets the try_again text;
                // every other tab gets unknown_error_occurred.
                val currentTabPosition = f.fragmentRef?.get()?.getCurrentTabPosition() ?: 0
                val tabFragment =
                    if (currentTabPosition == 0) R.string.try_again else R.string.unknown_error_occurred

                val viewStateContainer = f.binding.apiViewStateLayout

                val targetAdapter =
                    viewStateContainer.recyclerView?.adapter as? LoadMoreAdapter
                // Read before any branch below changes the adapter, so the EmptyState check at the
                // end sees the item count as it was on arrival.
                val listShown = (targetAdapter?.itemCount ?: 0) > 0
                when {
                    // This must stay above the plain LoadingState case, because when takes the
                    // first match. Swipe-to-refresh is disabled so a pull cannot start a refresh
                    // while the next page loads.
                    state is LoadingState && state.isLoadingMore -> {
                        viewStateContainer.recyclerView?.post {
                            targetAdapter?.showLoadingFooter()
                        }
                        viewStateContainer.swipeRefreshLayout?.isEnabled = false
                    }
                    state is LoadingState -> {
                        // Show the loading view
                        viewStateContainer.showLoading(requiredViewList, true)

                        // The spinner follows isLoading; when it is false the loading view is
                        // swapped for content with an empty id list and swiping stays off.
                        viewStateContainer.swipeRefreshLayout?.isRefreshing = state.isLoading
                        if (!state.isLoading) {
                            viewStateContainer.showContent(listOf<Int>())
                            viewStateContainer.swipeRefreshLayout?.isEnabled = false
                        }
                    }

                    state is Success<*> -> {
                        // Clearing runs now, before the posted submitItems or setupAdapter
                        // appends, so a cleared state starts the list afresh instead of extending
                        // it.
                        if (state.isRequiredClear && targetAdapter != null) {
                            targetAdapter.clearItems()
                        }

                        viewStateContainer.swipeRefreshLayout?.apply {
                            // isRefreshing is read here, before it is reset to false further down,
                            // so the footer is only dismissed when a refresh was running as the
                            // data arrived.
                            if (isRefreshing) {
                                viewStateContainer.recyclerView?.post {
                                    // Remove the loading footer
                                    targetAdapter?.dismissLoadingFooter()
                                }
                            }
                        }

                        // Any List passes this cast regardless of its element type and goes to
                        // submitItems; all other data, ProductResponse included, goes to
                        // setupAdapter.
                        val temp: List<Any?>? = state.data as? List<Any?>
                        if (temp != null) {
                            viewStateContainer.recyclerView?.post {
                                viewStateContainer.submitItems(temp, targetAdapter, requiredViewList)
                            }
                        } else {
                            viewStateContainer.recyclerView?.post {
                                viewStateContainer.setupAdapter(
                                    targetAdapter,
                                    state,
                                    requiredViewList,
                                    f
                                )
                            }
                        }

                        // This runs before the posted blocks above, so the scroll listener is
                        // reset before the new items are added.
                        viewStateContainer.scrollListener?.resetState()
                        // Without a RecyclerView, the response is applied straight to the
                        // fragment's productAdapter instead of through the posted helpers.
                        if (viewStateContainer.recyclerView == null) {
                            if (state.data != null) {
                                // Handle product response
                                val productResponse = state.data as ProductResponse
                                if (!productResponse.hits.isNullOrEmpty()) {
                                    val items = productResponse.hits?.mapNotNull { it?.document }
                                    f.productAdapter?.appendItems(
                                        items ?: listOf()
                                    )
                                    ProductResultsFragment.showResultsLayout(f)
                                } else {
                                    f.refreshContent()
                                }
                                ProductResultsFragment.updateResultCount(
                                    f,
                                    productResponse
                                )
                            }

                            val result = state.data as? Result<*>

                            if (result?.data != null) {
                                viewStateContainer.showContent(requiredViewList)
                            }
                        }

                        // After every success the spinner stops and swiping is re-enabled, undoing
                        // what the loading states turned off.
                        viewStateContainer.swipeRefreshLayout?.apply {
                            isRefreshing = false
                            isEnabled = true
                        }
                    }

                    state is ServerError -> {
                        // Both paths show the same error view; when a refresh was running or the
                        // list already had items, they also stop the spinner and drop the loading
                        // footer first.
                        if (viewStateContainer.swipeRefreshLayout?.isRefreshing == true
                            || (targetAdapter?.itemCount ?: 0) > 0
                        ) {
                            viewStateContainer.swipeRefreshLayout?.isRefreshing = false
                            viewStateContainer.swipeRefreshLayout?.isEnabled = true
                            viewStateContainer.recyclerView?.post {
                                // Remove the loading footer
                                targetAdapter?.dismissLoadingFooter()
                            }
                            viewStateContainer.showErrorState(
                                errorDrawableRes = R.drawable.img_no_internet,
                                errorMessage = state.errorMessage,
                                currentTabString = tabFragment,
                                adapter = f.retryListener
                            )
                        } else {
                            viewStateContainer.showErrorState(
                                errorDrawableRes = R.drawable.img_no_internet,
                                errorMessage = state.errorMessage,
                                currentTabString = tabFragment,
                                adapter = f.retryListener
                            )
                        }
                    }
                    // A missing swipe layout counts as not refreshing, and a null adapter counts
                    // as 0 items. Only then does the full-screen nothing-to-show view replace the
                    // list; otherwise the items stay and a snackbar is shown.
                    state is EmptyState -> {
                        if (!(viewStateContainer.swipeRefreshLayout?.isRefreshing
                                ?: false) && (targetAdapter?.itemCount ?: 0) <= 0
                        ) {
                            viewStateContainer.showErrorState(
                                errorDrawableRes = R.drawable.img_nothing_to_show,
                                errorTitle = R.string.common_message_nothing_to_show,
                                errorMessageRes = R.string.error_network_title,
                                currentTabString = tabFragment,
                                adapter = f.retryListener,
                                isEmptyState = true
                            )
                        } else {
                            viewStateContainer.swipeRefreshLayout?.isRefreshing = false
                            viewStateContainer.swipeRefreshLayout?.isEnabled = true
                            viewStateContainer.recyclerView?.post {
                                // Remove the loading footer
                                targetAdapter?.dismissLoadingFooter()
                            }
                            // The snackbar only appears when both rootView and context are
                            // present.
                            viewStateContainer.rootView?.let {
                                viewStateContainer.context?.let { it1 ->
                                    it1.showSnackbar(
                                        viewStateContainer.getString(R.string.error_network_title),
                                        type = true
                                    )
                                }
                            }
                        }
                    }
                }
                // These checks use the original value rather than state, so ApiError, which has no
                // case in the when above, is handled only here.
                if (it is ServerError || it is ApiError) {
                    f.productAdapter?.removeLoadingFooter(true)

                    // The comparison with true makes a null adapter or null items count as empty,
                    // which triggers refreshContent.
                    if (f.productAdapter?.items?.isNotEmpty() != true) {
                        f.refreshContent()
                    }
                } else if (it is EmptyState && !listShown) {
                    // This also runs after the EmptyState branch above when no list was shown,
                    // always with try_again text.
                    f.binding.apiViewStateLayout.showErrorState(
                        errorDrawableRes = R.drawable.img_nothing_to_show,
                        errorTitle = R.string.common_message_nothing_to_show,
                        errorMessageRes = R.string.error_network_title,
                        currentTabString = R.string.try_again,
                        adapter = f.retryListener,
                        isEmptyState = true
                    )
                }
            }
        }
    }
}

/** Shows a page of list items: they are appended to [adapter] and [views] come back. */
private fun ApiViewStateConstraintLayout.submitItems(items: List<Any?>, adapter: LoadMoreAdapter?, views: List<*>) {
    // Items are only appended here; clearing an earlier page happens in onChanged when
    // isRequiredClear is set.
    adapter?.appendItems(items)
    adapter?.notifyDataSetChanged()
    showContent(views)
}

/**
 * Shows a product response on the results page: its documents are appended, the results layout and
 * count are updated, and an empty response refreshes the page's content instead.
 */
private fun ApiViewStateConstraintLayout.setupAdapter(adapter: LoadMoreAdapter?, state: Success<*>, views: List<*>, f: ProductResultsFragment) {
    // Data that is not a ProductResponse only shows the views and returns Unit.
    val productResponse = state.data as? ProductResponse ?: return showContent(views)
    val items = productResponse.hits?.mapNotNull { it?.document }
    // A next page replaces the loading footer at the list's end.
    adapter?.removeLoadingFooter(true)
    if (!items.isNullOrEmpty()) {
        adapter?.appendItems(items)
        adapter?.notifyDataSetChanged()
        ProductResultsFragment.showResultsLayout(f)
    } else {
        f.refreshContent()
    }
    // The count is updated whether or not the page had documents.
    ProductResultsFragment.updateResultCount(f, productResponse)
    showContent(views)
}
