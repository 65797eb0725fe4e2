/*
 * Turns API states into list-view updates for the eligible-transactions screen. Kind 0 hands each
 * ApiResult to ViewStateBinder with a ResultObserver for success. Any other kind switches on the
 * state: loading toggles progress and swipe-refresh, Success fills the adapter through posted
 * tasks or directly from the Result payload, and ServerError and EmptyState show error or empty
 * views. A second switch then runs for the same state.
 */
package app.dralelio

import androidx.lifecycle.Observer
import app.api.ApiError
import app.api.ApiResult
import app.api.EmptyState
import app.api.LoadingState
import app.api.ServerError
import app.api.Success
import app.base.LoadMoreAdapter
import app.callbacks2.ResultObserver
import app.callbacks2.StateUpdateRunnable
import com.alvozo.databinding.DralelioEligibleTransactionsBinding
import app.ext.string
import app.ui.PostAction
import app.ui.ViewStateBinder
import app.ui.ViewUpdateTask
import app.messages.showMessage
import com.alvozo.fragments.sweepstakes.DralelioEligibleTransactionsFragment
import com.alvozo.model.response.Result
import com.alvozo.model.response.DralelioEligibleTransactionsResponse

class DralelioStateObserver(
    private val fragment: DralelioEligibleTransactionsFragment,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
        0 -> {
            // Kind 0 needs a non-null ApiResult; null throws on this cast.
            val state = value as ApiResult
            ViewStateBinder.applyStateSkippingIds(
                state,
                (fragment.binding as DralelioEligibleTransactionsBinding).apiView,
                onSuccess = ResultObserver(fragment, 16),
            )
        }
        else -> {
            // Null is allowed here and falls to the else branch of both switches.
            val state = value as ApiResult?
            val l = (fragment.binding as DralelioEligibleTransactionsBinding).apiView
            // The adapter is taken from the list itself, not from the fragment
            val adapter = l?.recyclerView?.adapter as? LoadMoreAdapter
            when (state) {
                is LoadingState -> {
                    when (l) {
                        null -> Unit
                        else -> if (state.isLoadMore) {
                            l.recyclerView?.post(PostAction(adapter, 1))
                            l.swipeRefreshLayout?.isEnabled = false
                        } else {
                            l.showLoading(emptyList(), true)
                            // A plain first load, not a refresh, has no swipe spinner, so it shows
                            // the progress view and disables swipe instead.
                            val isRefreshing = state.isRefreshing
                            l.swipeRefreshLayout?.isRefreshing = isRefreshing; if (!isRefreshing) {
                                l.showProgress(emptyList())
                                l.swipeRefreshLayout?.isEnabled = false
                            }
                        }
                    }
                }
                is Success<*> -> {
                    // A first page replaces the list, so old items are cleared before new ones are
                    // added.
                    if (state.isFirstPage) adapter?.clearItems()
                    if (l != null) {
                        // If a pull-to-refresh is still spinning, PostAction code 2 is queued on
                        // the list.
                        l.swipeRefreshLayout?.let { s ->
                            if (s.isRefreshing) l.recyclerView?.post(PostAction(adapter, 2))
                        }
                    }
                    val data = state.data
                    // List data goes to ViewUpdateTask and any other payload to
                    // StateUpdateRunnable with code 5, both posted to the list and only when the
                    // list view exists.
                    if (data is List<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val items = data as List<Any>
                        if (l != null) {
                            l.recyclerView?.post(
                                ViewUpdateTask(adapter, items, l, state, fragment.itemListener, emptyList(), 0)
                            )
                        }
                    } else {
                        if (l != null) {
                            l.recyclerView?.post(StateUpdateRunnable(adapter, state, l, fragment.itemListener, fragment, 5))
                        }
                    }
                    l?.scrollListener?.reset()
                    // Without a RecyclerView the payload is applied straight to the fragment's
                    // adapter; non-null data must be a Result or the cast throws.
                    if (l?.recyclerView == null) {
                        if (data != null) {
                            val result = data as Result<*>
                            if (result.success == true) {
                                // An order list of size 0 clears and shows the empty state; a null
                                // response or null order list appends nothing; otherwise the
                                // orders are appended.
                                val eligibleResponse = result.data as DralelioEligibleTransactionsResponse?
                                if (eligibleResponse?.order?.size == 0) {
                                    fragment.adapter?.clearItems()
                                    fragment.showEmptyState()
                                } else {
                                    (result.data as DralelioEligibleTransactionsResponse?)?.let { r ->
                                        r.order?.let { fragment.adapter?.appendItems(it) }
                                    }
                                }
                            } else {
                                // success false or null is handled like an empty list.
                                fragment.adapter?.clearItems()
                                fragment.showEmptyState()
                            }
                        }
                        // Content is shown only when the Result carries data.
                        if ((data as? Result<*>)?.data != null) {
                            l?.showContent(emptyList())
                        }
                    }
                    // Every Success stops refreshing and re-enables swipe, undoing the disable
                    // from a load-more or plain load.
                    l?.swipeRefreshLayout?.let { s ->
                        s.isRefreshing = false
                        s.isEnabled = true
                    }
                }
                is ServerError -> {
                    // Full-screen error only when nothing is refreshing and the list is empty
                    val hasItems = l?.swipeRefreshLayout?.let { s -> !s.isRefreshing && (adapter?.itemCount ?: 0) <= 0 } ?: ((adapter?.itemCount ?: 0) <= 0)
                    // hasItems is true when the adapter has 0 items and no refresh is spinning, or
                    // there is no swipe layout; for example, itemCount 3 gives false.
                    if (hasItems) {
                        l?.showState(
                            iconRes = 2131231044,
                            message = state.errorMessage,
                            retryStringResId = 2132017291,
                            itemStateListener = fragment.itemListener,
                        )
                    } else {
                        // With items on screen, refresh stops, PostAction code 3 is queued and the
                        // error view is still shown.
                        l?.swipeRefreshLayout?.isRefreshing = false
                        l?.swipeRefreshLayout?.isEnabled = true
                        l?.recyclerView?.post(PostAction(adapter, 3))
                        l?.showState(
                            iconRes = 2131231044,
                            message = state.errorMessage,
                            retryStringResId = 2132017291,
                            itemStateListener = fragment.itemListener,
                        )
                    }
                }
                EmptyState -> {
                    // Same test as for ServerError: an empty, non-refreshing list gets the full
                    // empty view.
                    val hasItems = l?.swipeRefreshLayout?.let { s -> !s.isRefreshing && (adapter?.itemCount ?: 0) <= 0 } ?: ((adapter?.itemCount ?: 0) <= 0)
                    if (hasItems) {
                        l?.showState(
                            iconRes = 2131231255,
                            messageResId = 2132017751,
                            actionStringId = 2132017750,
                            retryStringResId = 2132017291,
                            itemStateListener = fragment.itemListener,
                            actionOnTop = true,
                        )
                    } else {
                        // With items on screen, refresh stops, PostAction code 0 is queued and the
                        // action string is shown as an error message, but only when rootView is
                        // non-null.
                        l?.swipeRefreshLayout?.isRefreshing = false
                        l?.swipeRefreshLayout?.isEnabled = true
                        l?.recyclerView?.post(PostAction(adapter, 0))
                        if (l != null && l.rootView != null) {
                            l.context?.showMessage(l.string(2132017750), isError = true)
                        }
                    }
                }
                else -> Unit
            }
            // Runs after the first switch: ServerError and ApiError, which the first switch
            // ignores, both end in the fragment's empty state, and EmptyState redraws the empty
            // view even after only a message was shown.
            when (state) {
                is ServerError -> fragment.showEmptyState()
                is ApiError -> fragment.showEmptyState()
                EmptyState -> {
                    (fragment.binding as DralelioEligibleTransactionsBinding).apiView.showState(
                        iconRes = 2131231255,
                        messageResId = 2132017751,
                        actionStringId = 2132017750,
                        retryStringResId = 2132017291,
                        itemStateListener = fragment.itemListener,
                        actionOnTop = true,
                    )
                }
                else -> Unit
            }
        }
    }
    }
}
