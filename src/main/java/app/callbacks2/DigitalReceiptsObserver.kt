/*
 * Receives each value sent to this lifecycle Observer and updates a receipts fragment's views to
 * match. In mode 0 the result goes straight to ViewStateBinder, together with the fragment's
 * hidden view ids plus two fixed ids, a ResultObserver for success and a DigitalReceiptsAction for
 * retry. Any other mode drives the fragment's paged list itself. Loading, success, server-error
 * and empty states each adjust the pull-to-refresh control, queue adapter work on the list view,
 * or show a placeholder. A second pass then shows a placeholder on the binding's refreshLayout for
 * server errors, API errors and empty results.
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
import com.alvozo.R
import com.alvozo.fragments.entries.DigitalReceiptsFragment
import com.alvozo.model.response.DigitalReceiptResponse
import com.alvozo.model.response.Result
import com.alvozo.databinding.ReceiptsBinding
import app.image.ImageLoader
import app.session.UserProfileStore
import app.ui.PostAction
import app.ui.ViewStateBinder
import app.ui.ViewUpdateTask
import utils.resolveString
import com.alvozo.widget.showPlaceholder

/**
 * The mode value picks the handling path in onChanged: only 0 is treated specially, and every
 * other value takes the list-driven path.
 */
class DigitalReceiptsObserver(
    private val d: DigitalReceiptsFragment,
    private val mode: Int
) : Observer<Any> {

    /**
     * The value is cast to ApiResult first, so any other emitted type throws ClassCastException
     * before any view is touched.
     */
    override fun onChanged(result: Any) {
        result as ApiResult
        when (mode) {
            0 -> {
                // the fragment's hidden views plus two more ids are handed to the generic state binder
                val binding = d.binding as ReceiptsBinding
                // These two ids are added after the fragment's own ids, so the binder receives
                // them last.
                val ids = arrayListOf(2131362213, 2131362877)
                // toMutableList builds a new list, so adding the extra ids leaves the fragment's
                // own hiddenViewIds unchanged.
                val hidden = d.hiddenViewIds.toMutableList()
                // toCollection adds every element of ids into hidden. Its return value is ignored
                // because it is that same list.
                ids.toCollection(hidden)
                // The whole result is handed over without checking its type here, so all
                // state-specific work for mode 0 lives in the binder and the two callbacks.
                ViewStateBinder.bind(
                    result,
                    binding.layout,
                    hidden,
                    // The receipt's PDF link opens the receipt page.
                    onSuccess = ResultObserver(d, 0),
                    onRetry = DigitalReceiptsAction(d, 0)
                )
            }

            else -> {
                // The binding's layout is nullable, which is why every later access through it
                // uses safe calls. It holds the nested swipeRefreshLayout, recyclerView and
                // scrollListener.
                val swipeRefreshLayout = (d.binding as ReceiptsBinding).layout
                // apply makes the fragment the receiver, so preference, hiddenViewIds,
                // clickListener, receiptAdapter and getString all resolve against it.
                d.apply {
                    // This cast throws if the fragment's preference is any other type.
                    val profileStore = preference as UserProfileStore
                    val isGuest = profileStore.isGuest
                    val hidden = hiddenViewIds
                    // The adapter is null when the list view or its adapter is missing, or when
                    // the adapter is not a LoadMoreAdapter. That null is passed as it is to
                    // PostAction and ViewUpdateTask.
                    val adapter = swipeRefreshLayout?.recyclerView?.adapter as? LoadMoreAdapter

                    when (result) {
                        is LoadingState -> {
                            // A load-more request keeps the current items and only queues
                            // PostAction with code 1. It then disables pull-to-refresh while the
                            // next page loads.
                            if (result.isLoadMore) {
                                // post queues the work on the view's message queue, so it runs
                                // after this callback returns rather than inside it.
                                swipeRefreshLayout?.recyclerView?.post(
                                    PostAction(
                                        adapter,
                                        1
                                    )
                                )
                                swipeRefreshLayout?.swipeRefreshLayout?.isEnabled = false
                            } else {
                                swipeRefreshLayout?.setItemsAnimated(hidden, true)
                                val isRefresh = result.isRefreshing
                                swipeRefreshLayout?.swipeRefreshLayout?.isRefreshing = isRefresh
                                // For a first load that is not a pull-to-refresh, the list is
                                // emptied and refresh is disabled. A pull-to-refresh keeps the old
                                // items visible under the spinner.
                                if (!isRefresh) {
                                    swipeRefreshLayout?.setItems(emptyList())
                                    swipeRefreshLayout?.swipeRefreshLayout?.isEnabled = false
                                }
                            }
                        }

                        is Success<*> -> {
                            val data = result.data
                            // Items are cleared only when the result asks for it and an adapter
                            // exists. With a null adapter the flag has no effect.
                            if (result.isRequiredClear && adapter != null) {
                                adapter.clearItems()
                            }
                            // This is checked before the spinner is reset at the end of this
                            // branch, so code 2 is queued only for results that arrive during a
                            // pull-to-refresh.
                            if (swipeRefreshLayout?.swipeRefreshLayout?.isRefreshing == true) {
                                swipeRefreshLayout?.recyclerView?.post(
                                    PostAction(
                                        adapter,
                                        2
                                    )
                                )
                            }
                            // A list payload goes to the list form of ViewUpdateTask with code 0.
                            // Any other payload, including null, goes to the form that takes the
                            // whole result and the fragment itself.
                            val list = data as? List<*>
                            if (list != null) {
                                swipeRefreshLayout?.recyclerView?.post(
                                    ViewUpdateTask(
                                        adapter,
                                        list,
                                        swipeRefreshLayout,
                                        result,
                                        clickListener,
                                        hidden,
                                        0
                                    )
                                )
                            } else {
                                swipeRefreshLayout?.recyclerView?.post(
                                    ViewUpdateTask(
                                        adapter,
                                        result,
                                        swipeRefreshLayout,
                                        clickListener,
                                        hidden,
                                        this
                                    )
                                )
                            }
                            // Because the update above is only queued, this call runs before the
                            // queued ViewUpdateTask does.
                            swipeRefreshLayout?.scrollListener?.loadNextPage()
                            // without a list view the response is applied to the fragment's own adapter
                            if (swipeRefreshLayout?.recyclerView == null) {
                                // This path runs only when the container has no list view, or when
                                // the container itself is null.
                                if (data != null) {
                                    // Any non-null payload is assumed to be a Result, and the cast
                                    // throws for any other type.
                                    val response = data as Result<*>
                                    // success must be exactly true. Both false and null show the
                                    // error placeholder.
                                    if (response.success == true) {
                                        // If the response or its order list is null, size is null
                                        // and null != 0 is true, so the check passes but let skips
                                        // the block. Only an empty list is filtered out. For
                                        // example, 3 orders append 3 items and 0 orders append
                                        // nothing.
                                        val bookings = response.data as DigitalReceiptResponse?
                                        if (bookings?.order?.size != 0) {
                                            (response.data as DigitalReceiptResponse?)?.order?.let {
                                                receiptAdapter?.appendItems(it)
                                                // The whole list is redrawn after the append, not
                                                // just the new range.
                                                receiptAdapter?.notifyDataSetChanged()
                                            }
                                        }
                                    } else {
                                        (d.binding as ReceiptsBinding).refreshLayout.showPlaceholder(
                                            iconRes = R.drawable.ic_exclamation_mark,
                                            message = getString(R.string.delivery_slot_desc)
                                        )
                                    }
                                }
                                // This runs whenever the Result carries non-null data, whatever
                                // its success flag was, but only if the container exists.
                                if ((data as? Result<*>)?.data != null && swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setResultItems(hidden)
                                }
                            }
                            // Whenever the container exists, a success ends with the spinner
                            // stopped and refresh enabled again, undoing the disabling done in the
                            // loading state.
                            swipeRefreshLayout?.swipeRefreshLayout?.let { swipeLayout ->
                                swipeLayout.isRefreshing = false
                                swipeLayout.isEnabled = true
                            }
                        }

                        is ServerError -> {
                            // The screen counts as already showing content if a refresh is in
                            // progress or the adapter holds at least one item, and a null adapter
                            // counts as zero. Example: spinner off with 4 items gives true, and
                            // spinner off with a null adapter gives false.
                            val isRefreshed =
                                swipeRefreshLayout?.swipeRefreshLayout?.isRefreshing == true || (adapter?.itemCount
                                    ?: 0) > 0
                            // With content present, the spinner is stopped, refresh is enabled
                            // again and code 3 is queued before the retry placeholder. Without
                            // content, only the placeholder is shown.
                            if (isRefreshed) {
                                swipeRefreshLayout?.swipeRefreshLayout?.isRefreshing = false
                                swipeRefreshLayout?.swipeRefreshLayout?.isEnabled = true
                                swipeRefreshLayout?.recyclerView?.post(
                                    PostAction(
                                        adapter,
                                        3
                                    )
                                )
                                swipeRefreshLayout?.showPlaceholder(
                                    iconRes = R.drawable.ic_info_cart_empty,
                                    message = result.errorMessage,
                                    buttonRes = R.string.retry,
                                    listener = clickListener
                                )
                            } else {
                                swipeRefreshLayout?.showPlaceholder(
                                    iconRes = R.drawable.ic_info_cart_empty,
                                    message = result.errorMessage,
                                    buttonRes = R.string.retry,
                                    listener = clickListener
                                )
                            }
                        }

                        is EmptyState -> {
                            // This uses the same content test as the server-error case.
                            val isRefreshed =
                                swipeRefreshLayout?.swipeRefreshLayout?.isRefreshing == true || (adapter?.itemCount
                                    ?: 0) > 0
                            if (isRefreshed) {
                                swipeRefreshLayout?.swipeRefreshLayout?.isRefreshing = false
                                swipeRefreshLayout?.swipeRefreshLayout?.isEnabled = true
                                swipeRefreshLayout?.recyclerView?.post(PostAction(adapter, 0))
                                // The message is shown only when the view, its root view and its
                                // context are all non-null. The root view is checked but not
                                // passed on.
                                swipeRefreshLayout?.let { view ->
                                    view.rootView?.let {
                                        view.context?.let {
                                            ImageLoader.showMessage(
                                                it,
                                                view.resolveString(R.string.empty_cart_message),
                                                null,
                                                true,
                                                0,
                                                null,
                                                false
                                            )
                                        }
                                    }
                                }
                            } else {
                                // With no content, an empty-cart placeholder replaces the list,
                                // and its retry button is wired to the fragment's clickListener.
                                swipeRefreshLayout?.showPlaceholder(
                                    iconRes = R.drawable.ic_shopping_cart,
                                    titleRes = R.string.empty_cart_title,
                                    messageRes = R.string.empty_cart_message,
                                    buttonRes = R.string.retry,
                                    listener = clickListener,
                                    showRetry = true
                                )
                            }
                        }
                        else -> Unit
                    }

                    // This second pass runs for every result after the first one, on refreshLayout
                    // rather than the list container. ServerError is matched before ApiError, so
                    // an ApiError that is not a ServerError, which the first pass ignores, only
                    // gets this placeholder.
                    when (result) {
                        is ServerError -> {
                            (d.binding as ReceiptsBinding).refreshLayout.showPlaceholder(
                                iconRes = R.drawable.ic_exclamation_mark,
                                message = getString(R.string.delivery_slot_desc)
                            )
                        }
                        is ApiError -> {
                            (d.binding as ReceiptsBinding).refreshLayout.showPlaceholder(
                                iconRes = R.drawable.ic_exclamation_mark,
                                message = getString(R.string.delivery_slot_desc)
                            )
                        }
                        is EmptyState -> {
                            (d.binding as ReceiptsBinding).refreshLayout.showPlaceholder(
                                iconRes = R.drawable.ic_shopping_cart,
                                titleRes = R.string.empty_cart_title,
                                messageRes = R.string.empty_cart_message,
                                buttonRes = R.string.retry,
                                listener = clickListener,
                                showRetry = true
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
