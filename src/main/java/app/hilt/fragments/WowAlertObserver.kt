/*
 * Observes values for the wow-alert fragment, with classId choosing the behaviour. Id 0 drives the
 * product list UI from a state object. Loading states switch the swipe-refresh and loading views,
 * and Success fills the load-more adapter by posting runnables to the RecyclerView. ServerError
 * and EmptyState show error or empty views, and afterwards error and empty values fall back to the
 * fragment's empty state when no items remain. Any other id only logs a tracking event for the
 * fragment's current document, after a Success with non-null data and only when the fragment has a
 * tracking source.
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
import com.alvozo.databinding.FragmentWowAlertBinding
import app.view.ViewInflater as ViewText
import app.navigation.Utils
import app.callbacks2.ResponseRunnable
import app.session.UserProfileStore
import app.ui.PostAction
import app.image.ImageLoader
import com.alvozo.fragments.products.WowAlertFragment
import com.alvozo.model.response.ProductResponse
import com.alvozo.model.response.Result

/**
 * classId is fixed at construction, so each instance handles a single kind of observed value.
 */
class WowAlertObserver(private val fragment: WowAlertFragment, private val classId: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (classId) {
            0 -> {
                val binding = fragment.binding as FragmentWowAlertBinding
                val contentViews = fragment.contentViews
                (fragment.preference as UserProfileStore).isGuest()
                val apiViewState = binding.apiViewState
                val recyclerView = apiViewState.recyclerView
                val adapter = recyclerView?.adapter
                // When the RecyclerView or its adapter is missing, or the adapter is not a
                // LoadMoreAdapter, this is null, and the posted runnables receive null.
                val loadMoreAdapter = adapter as? LoadMoreAdapter
                if (value is LoadingState) {
                    // A load-more page posts PostAction code 9 and disables pull-to-refresh while
                    // the next page loads.
                    if (value.isLoadingMore) {
                        apiViewState.recyclerView?.post(PostAction(loadMoreAdapter, 9))
                        apiViewState.swipeRefreshLayout?.isEnabled = false
                    } else {
                        // For a first or refreshing load the content views are shown; when
                        // isLoading is false, the spinner is turned off, showLoading is called
                        // with an empty list and pull-to-refresh is disabled.
                        apiViewState.visibleViews(contentViews, true)
                        val swipeRefreshLayout = apiViewState.swipeRefreshLayout
                        val refreshing = value.isLoading
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.isRefreshing = refreshing
                        }
                        if (!refreshing) {
                            apiViewState.showLoading(emptyList<Int>())
                            apiViewState.swipeRefreshLayout?.isEnabled = false
                        }
                    }
                } else if (value is Success<*>) {
                    // isRequiredClear empties the adapter first, so the new data replaces the list
                    // instead of extending it.
                    if (value.isRequiredClear && loadMoreAdapter != null) {
                        loadMoreAdapter.clearItems()
                    }
                    val swipeRefreshLayout = apiViewState.swipeRefreshLayout
                    // A success that ends a running pull-to-refresh also posts PostAction code 10.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing) {
                        apiViewState.recyclerView?.post(PostAction(loadMoreAdapter, 10))
                    }
                    val data = value.data
                    // A List payload is posted to DralelioParticipantAdapter, and any other
                    // payload is posted to ResponseRunnable together with the whole Success value.
                    val list = data as? List<*>
                    if (list != null) {
                        apiViewState.recyclerView?.post(DralelioParticipantAdapter(loadMoreAdapter, list, apiViewState, contentViews, 2))
                    } else {
                        apiViewState.recyclerView?.post(ResponseRunnable(loadMoreAdapter, value, apiViewState, contentViews, fragment, 4))
                    }
                    apiViewState.scrollListener?.reset()
                    // Without a RecyclerView the data is handled here, and null hits and null
                    // documents are skipped: hits [h1, null, h2 with no document] append only h1's
                    // document.
                    if (apiViewState.recyclerView == null) {
                        if (data != null) {
                            val productResponse = data as ProductResponse
                            val hits = productResponse.hits
                            if (hits != null && !hits.isEmpty()) {
                                val hits2 = productResponse.hits
                                if (hits2 != null) {
                                    val documents = ArrayList<ProductResponse.Hit.Document>()
                                    for (hit in hits2) {
                                        val document = hit?.document
                                        if (document != null) {
                                            documents.add(document)
                                        }
                                    }
                                    fragment.adapter?.appendItems(documents)
                                }
                            } else {
                                fragment.showEmptyState()
                            }
                        }
                        // A data value that is a Result with non-null data switches the screen to
                        // the list views.
                        val result = data as? Result<*>
                        if (result?.data != null) {
                            apiViewState.showList(contentViews)
                        }
                    }
                    // Whichever path ran above, a success stops the spinner and re-enables
                    // pull-to-refresh.
                    val refreshLayout = apiViewState.swipeRefreshLayout
                    if (refreshLayout != null) {
                        refreshLayout.isRefreshing = false
                        refreshLayout.isEnabled = true
                    }
                } else {
                    val clickListener = fragment.clickListener
                    if (value is ServerError) {
                        val refreshLayout = apiViewState.swipeRefreshLayout
                        // && binds tighter than ||, so this reads as (a refresh is running) or
                        // (the adapter holds items); in that case refreshing is also stopped,
                        // pull-to-refresh re-enabled and PostAction code 11 posted before the
                        // error state is shown.
                        if (refreshLayout != null && refreshLayout.isRefreshing || (loadMoreAdapter?.itemCount ?: 0) > 0) {
                            apiViewState.swipeRefreshLayout?.isRefreshing = false
                            apiViewState.swipeRefreshLayout?.isEnabled = true
                            apiViewState.recyclerView?.post(PostAction(loadMoreAdapter, 11))
                            apiViewState.showState(imageRes = 2131231044, errorMessage = value.errorMessage, buttonTextRes = 2132017291, clickListener = clickListener)
                        } else {
                            apiViewState.showState(imageRes = 2131231044, errorMessage = value.errorMessage, buttonTextRes = 2132017291, clickListener = clickListener)
                        }
                    } else if (value is EmptyState) {
                        val refreshLayout = apiViewState.swipeRefreshLayout
                        // With no refresh running and an empty adapter, a full empty state with a
                        // button is shown; otherwise the existing items stay, PostAction code 8 is
                        // posted and the message goes through ImageLoader.show, which needs both a
                        // root view and a context.
                        if (!(refreshLayout != null && refreshLayout.isRefreshing) && (loadMoreAdapter?.itemCount ?: 0) <= 0) {
                            apiViewState.showState(imageRes = 2131231255, titleRes = 2132017751, messageRes = 2132017750, buttonTextRes = 2132017291, clickListener = clickListener, showButton = true)
                        } else {
                            apiViewState.swipeRefreshLayout?.isRefreshing = false
                            apiViewState.swipeRefreshLayout?.isEnabled = true
                            apiViewState.recyclerView?.post(PostAction(loadMoreAdapter, 8))
                            if (apiViewState.rootView != null) {
                                val context = apiViewState.context
                                if (context != null) {
                                    ImageLoader.show(context, ViewText.getString(apiViewState, 2132017750))
                                }
                            }
                        }
                    }
                }
                // This runs after every class-0 value, and the checks below add to the handling
                // above.
                fragment.updateLoginDependentViews()
                // For ServerError or ApiError the loading footer is removed; the method returns if
                // the adapter still has items, and otherwise, including with a null adapter, shows
                // the fragment's empty state.
                if (value is ServerError) {
                    fragment.adapter?.removeLoadingFooter(true)
                    val wishlistAdapter = fragment.adapter
                    if (wishlistAdapter != null) {
                        val items = wishlistAdapter.items
                        if (items != null && !items.isEmpty()) {
                            return
                        }
                    }
                    fragment.showEmptyState()
                } else if (value is ApiError) {
                    fragment.adapter?.removeLoadingFooter(true)
                    val wishlistAdapter = fragment.adapter
                    if (wishlistAdapter != null) {
                        val items = wishlistAdapter.items
                        if (items != null && !items.isEmpty()) {
                            return
                        }
                    }
                    fragment.showEmptyState()
                } else if (value is EmptyState && (loadMoreAdapter?.itemCount ?: 0) <= 0) {
                    val binding2 = fragment.binding as FragmentWowAlertBinding
                    binding2.apiViewState.showState(imageRes = 2131231255, titleRes = 2132017751, messageRes = 2132017750, buttonTextRes = 2132017291, clickListener = fragment.clickListener, showButton = true)
                }
            }
            else -> {
                // Non-Success values and Success with null data are ignored; non-null data must be
                // a Result, or the cast throws.
                if (value is Success<*>) {
                    val data = value.data
                    if (data != null) {
                        data as Result<*>
                        if (fragment.trackingSource != null) {
                            val branchManager = fragment.branchManager
                            val context = fragment.requireContext()
                            val document = fragment.document
                            // Each document field is turned into text with toString, so a missing
                            // document or field is logged as the string "null".
                            val barcode = document?.codeUPC.toString()
                            val document3 = fragment.document
                            val name = document3?.name.toString()
                            val storeId = Utils.currentStoreId(fragment.preference as UserProfileStore)
                            val document4 = fragment.document
                            branchManager.logEvent(context, barcode, "Weekly Ad", name, storeId, document4?.price.toString())
                        }
                    }
                }
            }
        }
    }
}
