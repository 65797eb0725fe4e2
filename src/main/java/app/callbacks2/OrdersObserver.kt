/*
 * Applies view-model results to a DigitalReceiptFragment's stateLayout, adapter and
 * SwipeRefreshLayout. In the paged-list case, a first when picks how to show loading, success,
 * server-error and empty results, and a second when handles ApiError on its own. Adapter changes
 * are not made inline: they are posted to the RecyclerView as PostAction, ViewUpdateTask or
 * ResponseRunnable, and only run if a RecyclerView is attached. When no RecyclerView is attached,
 * a success result is unpacked directly and appended to the fragment's adapter.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import app.api.ApiError
import app.api.ApiResult
import app.api.EmptyState
import app.api.LoadingState
import app.api.ServerError
import app.api.Success
import app.base.LoadMoreAdapter
import app.ui.PostAction
import app.ui.ViewStateBinder
import app.ui.ViewUpdateTask
import app.image.ImageLoader
import app.view.ViewInflater
import com.alvozo.model.response.DigitalReceiptResponse
import com.alvozo.model.response.Result

/**
 * [Observer] for [DigitalReceiptFragment]; kind 0 shows a loading message, 1 binds the state
 * to the view, any other kind renders the paged order list state.
 */
class OrdersObserver(
    private val fragment: DigitalReceiptFragment,
    private val kind: Int,
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                // The value must be a Number, and it is used as a string resource id. Any other
                // type throws ClassCastException.
                val intValue = (value as Number).toInt()
                fragment.binding.stateLayout.setLoadingText(fragment.getString(intValue))
            }
            1 -> {
                ViewStateBinder.applyStateSkippingIds(
                    value as ApiResult,
                    fragment.binding.stateLayout,
                    onSuccess = ResultObserver(fragment, 2),
                )
            }
            else -> {
                // Any value that is not an ApiResult throws here, so this kind only fits ApiResult
                // streams.
                val result = value as ApiResult
                val requestManager = fragment.binding.stateLayout
                // An empty list is passed as this argument to every state call below.
                val parentVisibility = emptyList<Nothing>()
                // A safe cast gives null when the adapter is not a LoadMoreAdapter, and calls on
                // it below use ?. so they tolerate that.
                val loadMoreAdapter = requestManager?.recyclerView
                    ?.adapter as? LoadMoreAdapter
                val swipeRefreshLayout = requestManager?.swipeRefreshLayout

                when (result) {
                    is LoadingState -> {
                        // A load-more request leaves the visible state alone: it posts PostAction
                        // 1 and disables pull-to-refresh while the page loads.
                        if (result.isLoadMore) {
                            requestManager?.recyclerView?.post(PostAction(loadMoreAdapter, 1))
                            swipeRefreshLayout?.isEnabled = false
                        } else {
                            // For a first or refreshing load, all states are hidden. With
                            // isRefreshing true, only the swipe spinner shows. With false, the
                            // full loading state appears and swipe is disabled.
                            requestManager?.hideAllStates(parentVisibility, true)
                            val refreshing = result.isRefreshing
                            swipeRefreshLayout?.isRefreshing = refreshing
                            if (!refreshing) {
                                requestManager?.showLoadingState(parentVisibility)
                                swipeRefreshLayout?.isEnabled = false
                            }
                        }
                    }
                    is Success<*> -> {
                        // When isRequiredClear is set, the adapter is emptied before the new data
                        // is posted.
                        if (result.isRequiredClear) loadMoreAdapter?.clear()
                        // This check runs before the spinner is reset at the end of this branch,
                        // so PostAction 2 is posted only for a refresh that was still running.
                        if (swipeRefreshLayout?.isRefreshing == true) {
                            requestManager?.recyclerView?.post(PostAction(loadMoreAdapter, 2))
                        }
                        val data = result.data
                        // A List payload goes to ViewUpdateTask. Any other payload, null included,
                        // goes to ResponseRunnable, and only when stateLayout is non-null.
                        val dataList = data as? List<*>
                        if (dataList != null) {
                            requestManager?.recyclerView?.post(
                                ViewUpdateTask(loadMoreAdapter, dataList, requestManager, result, fragment.clickListener, parentVisibility, 0),
                            )
                        } else if (requestManager != null) {
                            requestManager.recyclerView?.post(
                                ResponseRunnable(loadMoreAdapter, result, requestManager, fragment.clickListener, fragment, 1),
                            )
                        }
                        requestManager?.scrollListener?.reset()
                        // Direct handling happens only when no RecyclerView is attached, because
                        // the posts above were then skipped. For example, a successful Result with
                        // an empty order list appends nothing, while success false shows the
                        // message state.
                        if (requestManager?.recyclerView == null) {
                            if (data != null) {
                                // A non-null payload that is not a Result throws
                                // ClassCastException here.
                                val resp = data as Result<*>
                                if (resp.success == true) {
                                    val respData = resp.data as DigitalReceiptResponse?
                                    val newOrders = respData?.order
                                    if (respData != null && newOrders != null && newOrders.size == 0) {
                                        // empty response — no items to append
                                    } else {
                                        val result2 = resp.data as DigitalReceiptResponse?
                                        result2?.order?.let { onValue ->
                                            fragment.adapter?.appendItems(onValue)
                                        }
                                    }
                                } else {
                                    fragment.binding.stateLayout.showMessageState(
                                        2131231047,
                                        message = fragment.getString(2132017759),
                                    )
                                }
                            }
                            // The content state depends only on the Result carrying non-null data,
                            // not on its success flag.
                            val resetResult = data as? Result<*>
                            if (resetResult?.data != null) {
                                requestManager?.showContentState(parentVisibility)
                            }
                        }
                        // Every success stops the spinner and re-enables swipe, undoing the
                        // disable applied during load-more or a full load.
                        swipeRefreshLayout?.let { layout ->
                            layout.isRefreshing = false
                            layout.isEnabled = true
                        }
                    }
                    is ServerError -> {
                        val isRefreshing = swipeRefreshLayout?.isRefreshing == true
                        val itemCount = loadMoreAdapter?.itemCount ?: 0
                        // The full error page appears only when nothing is on screen: no refresh
                        // running and an empty or missing adapter. For example, a refresh with ten
                        // items loaded goes to the else path instead, which stops the spinner,
                        // posts PostAction 3 and shows the same message.
                        if (!isRefreshing && itemCount <= 0) {
                            requestManager?.showMessageState(
                                2131231044,
                                message = result.errorMessage,
                                actionText = 2132017291,
                                onActionClick = fragment.clickListener,
                            )
                        } else {
                            swipeRefreshLayout?.isRefreshing = false
                            swipeRefreshLayout?.isEnabled = true
                            requestManager?.recyclerView?.post(PostAction(loadMoreAdapter, 3))
                            requestManager?.showMessageState(
                                2131231044,
                                message = result.errorMessage,
                                actionText = 2132017291,
                                onActionClick = fragment.clickListener,
                            )
                        }
                    }
                    is EmptyState -> {
                        val isRefreshing = swipeRefreshLayout?.isRefreshing == true
                        val itemCount = loadMoreAdapter?.itemCount ?: 0
                        // With nothing on screen, a full empty page with toolbar is shown.
                        // Otherwise PostAction 0 is posted and the same message text appears
                        // through ImageLoader.showMessage, but only when stateLayout has a root
                        // view and a context.
                        if (!isRefreshing && itemCount <= 0) {
                            requestManager?.showMessageState(
                                2131231255,
                                title = 2132017751,
                                messageRes = 2132017750,
                                actionText = 2132017291,
                                onActionClick = fragment.clickListener,
                                showToolbar = true,
                            )
                        } else {
                            swipeRefreshLayout?.isRefreshing = false
                            swipeRefreshLayout?.isEnabled = true
                            requestManager?.recyclerView?.post(PostAction(loadMoreAdapter, 0))
                            if (requestManager != null && requestManager.rootView != null) {
                                requestManager.context?.let { ctx ->
                                    ImageLoader.showMessage(
                                        ctx,
                                        ViewInflater.stringOf(requestManager, 2132017750),
                                        null,
                                        true,
                                        0,
                                        null,
                                        false,
                                    )
                                }
                            }
                        }
                    }
                    else -> {}
                }

                // A ServerError is handled only by its branch above. An ApiError is handled only
                // here.
                when (result) {
                    is ApiError -> {
                        // Uses the same drawable and message ids as OrdersFragment2.showError.
                        fragment.binding.stateLayout.showMessageState(
                            2131231047,
                            message = fragment.getString(2132017759),
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}
