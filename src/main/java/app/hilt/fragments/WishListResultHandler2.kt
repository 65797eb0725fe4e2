/*
 * Acts as a function object whose kind, fixed at construction, picks the branch for every call.
 * Kind 0 renders an ApiResult onto the contentLayout of the fragment's WishListBinding. Loading
 * shows progress or a footer, and success fills the LoadMoreAdapter through runnables posted to
 * the RecyclerView. Server and empty states show either a full-screen state or a message over
 * existing items. Every other kind treats its argument as a Bundle and writes CAME_FROM and
 * product_type into it.
 */
package app.hilt.fragments

import android.os.Bundle
import app.api.ApiResult
import app.api.ApiError
import app.api.EmptyState
import app.api.LoadingState
import app.api.ServerError
import app.api.Success
import app.base.LoadMoreAdapter
import com.alvozo.databinding.WishListBinding as FragmentWishListBinding
import app.image.ImageLoader
import app.ui.PostAction
import app.view.ViewInflater as ViewUtils
import com.alvozo.R
import com.alvozo.fragments.products.WishListFragment
import com.alvozo.model.response.Result

class WishListResultHandler2(
    private val fragment: WishListFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when(kind) {
            0 -> {
            // A null result matches neither when block and changes nothing.
            val apiResult = obj as ApiResult?
        val wishList = fragment
        val binding = wishList.binding as FragmentWishListBinding
        val hiddenIds = wishList.hiddenIds
        val layout = binding.contentLayout
        // adapter stays null when there is no layout, RecyclerView or LoadMoreAdapter, and each
        // use below either checks it or passes the null on.
        val adapter = layout?.recyclerView?.adapter as? LoadMoreAdapter
        when (apiResult) {
            is LoadingState -> {
                val loading = apiResult
                // Load-more keeps the current list visible and only disables swipe, while a first
                // load shows full progress.
                if (loading.isLoadMore) {
                    layout?.recyclerView?.post(PostAction(adapter, 9))
                    layout?.swipeRefreshLayout?.isEnabled = false
                } else {
                    layout?.showProgress(hiddenIds, true)
                    val isRefreshing = loading.isRefreshing
                    layout?.swipeRefreshLayout?.isRefreshing = isRefreshing
                    // A refresh relies on the pull indicator, so progress is hidden; otherwise
                    // progress stays and swipe stays disabled until a result arrives.
                    if (isRefreshing) {
                        layout?.hideProgress(emptyList<Any?>())
                    } else {
                        layout?.swipeRefreshLayout?.isEnabled = false
                    }
                }
            }

            is Success<*> -> {
                val success = apiResult
                // isRequiredClear drops old items first, so the incoming data replaces the list
                // instead of extending it.
                if (success.isRequiredClear && adapter != null) {
                    adapter.clearItems()
                }
                val swipeRefresh = layout?.swipeRefreshLayout
                // This PostAction is queued before the data task below, so it runs first on the
                // view's queue.
                if (swipeRefresh?.isRefreshing == true) {
                    layout?.recyclerView?.post(PostAction(adapter, 10))
                }
                val data = success.data
                // A plain List goes to ResultUpdateTask; any other payload, null included, goes to
                // WishListUpdateRunnable kind 1, which reads it as a Result.
                val list = data as? List<*>
                if (list != null) {
                    if (layout != null) {
                        layout.recyclerView?.post(ResultUpdateTask(adapter, list, layout, hiddenIds, 2))
                    }
                } else if (layout != null) {
                    layout.recyclerView?.post(
                        WishListUpdateRunnable(
                            adapter,
                            apiResult, layout, hiddenIds,
                            wishList, 1
                        )
                    )
                }
                // The scroll listener is reset on every success, whichever path the data took.
                layout?.scrollListener?.resetState()
                // Runs only when there is no RecyclerView. Only a Result payload is checked for
                // success here.
                if (layout?.recyclerView == null) {
                    if (data is Result<*>) {
                        if ((data as Result<*>).success == true) {
                            wishList.loadWishList()
                        } else {
                            wishList.showLoginPrompt()
                        }
                    }
                    // If layout itself is null this check still runs, but showContent then does
                    // nothing.
                    val result = data as? Result<*>
                    if (result?.data != null) {
                        layout?.showContent(hiddenIds)
                    }
                }
                // Success always ends with the refresh indicator off and swipe re-enabled, undoing
                // the disabled state set while loading.
                layout?.swipeRefreshLayout?.apply {
                    isRefreshing = false
                    isEnabled = true
                }
            }

            is ServerError -> {
                val swipeRefresh = layout?.swipeRefreshLayout
                val clickListener = wishList.clickListener
                // The full-screen error appears only when the adapter is empty and no refresh is
                // running. Otherwise refresh state and the footer are reset first, then a message
                // is shown over the existing items.
                if ((layout == null || swipeRefresh?.isRefreshing != true) && (adapter?.itemCount ?: 0) <= 0) {
                    layout?.showErrorState(
                        imageRes = R.drawable.dialog_placeholder_error_poc,
                        message = apiResult.errorMessage,
                        messageStringId = R.string.error_oops,
                        listener = clickListener
                    )
                } else {
                    layout?.swipeRefreshLayout?.isRefreshing = false
                    layout?.swipeRefreshLayout?.isEnabled = true
                    layout?.recyclerView?.post(PostAction(adapter, 11))
                    // The message needs a context from a layout with a root view; without either
                    // it is skipped and only the footer action runs.
                    if (layout != null && layout.rootView != null) {
                        layout.context?.let {
                            ImageLoader.showMessage(
                                it,
                                ViewUtils.getString(layout, R.string.error_oops),
                                isError = true
                            )
                        }
                    }
                }
            }
            is EmptyState -> {
                val swipeRefresh = layout?.swipeRefreshLayout
                val clickListener = wishList.clickListener
                // Unlike the server-error check, a null layout is not tested separately, though
                // with no layout both branches end up doing nothing visible.
                if (swipeRefresh?.isRefreshing != true && (adapter?.itemCount ?: 0) <= 0) {
                    layout?.showErrorState(
                        imageRes = R.drawable.placeholder_wishlist,
                        titleRes = 2132017751,
                        descriptionRes = R.string.products_empty_string,
                        messageStringId = R.string.error_oops,
                        listener = clickListener,
                        noItems = true
                    )
                } else {
                    layout?.swipeRefreshLayout?.isRefreshing = false
                    layout?.swipeRefreshLayout?.isEnabled = true
                    layout?.recyclerView?.post(PostAction(adapter, 8))
                    if (layout != null && layout.rootView != null) {
                        layout.context?.let {
                            ImageLoader.showMessage(
                                it,
                                ViewUtils.getString(layout, R.string.products_empty_string),
                                isError = true
                            )
                        }
                    }
                }

            }
            else -> {}
        }

        // A second pass after the view updates: ApiError, which the block above ignores, and
        // ServerError both end in showLoginPrompt.
        when (apiResult) {
            is ApiError -> {
                wishList.showLoginPrompt()
            }

            is ServerError -> {
                wishList.showLoginPrompt()
            }

            else -> {}
        }
    }
            else -> {
                // Any kind other than 0 expects a Bundle, and a different argument throws;
                // CAME_FROM is set to change_locator and product_type comes from the fragment.
                val bundle = obj as Bundle
                bundle.putString("CAME_FROM", "change_locator")
                bundle.putString("product_type", fragment.productType)
            }
        }
    }

}
