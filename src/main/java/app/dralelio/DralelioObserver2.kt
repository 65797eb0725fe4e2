/*
 * Reacts to the two DralelioViewModel streams the fragment observes. Kind 0 shows a message from a
 * string resource id; any other kind drives the state layout from an ApiResult. Loading sets the
 * refresh and paging spinners, and Success hands data to the adapter through tasks posted on the
 * recycler view. ServerError and EmptyState show an info view when nothing is listed. A second
 * when then runs for every state and may show the fragment's own views over what the first one
 * showed.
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
import app.views.getString
import app.hilt.fragments.ResultUpdateTask
import app.ui.PostAction
import app.ui.ViewUpdateTask
import app.messages.showToast
import com.alvozo.model.response.Result
import com.alvozo.model.response.DralelioListingResponse

class DralelioObserver2(private val kind: Int, private val fragment: DralelioListFragment) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // The value must be a Number holding a string resource id, or the cast throws.
                val resId = (value as Number).toInt()

                val binding = fragment.binding
                binding.stateLayout.showMessage(
                    fragment.getString(resId)
                )
            }

            else -> {
                val state = value as ApiResult
                val binding = fragment.binding

                val layout = binding.stateLayout
                val type = emptyList<Any>()
                val recyclerView = layout?.recyclerView
                val adapter = recyclerView?.adapter as? LoadMoreAdapter
                // Taken before any branch clears the adapter, so the second pass judges by what
                // was listed when the state arrived.
                val keepItems = (adapter?.itemCount ?: 0) > 0

                when (state) {
                    is LoadingState -> {
                        val isPaginationLoading = state.loadingMore
                        // A paging load posts PostAction kind 5 and disables pull-to-refresh while
                        // it runs. A full load shows the loading state and copies loading into the
                        // refresh spinner.
                        if (isPaginationLoading) {
                            recyclerView?.post(PostAction(adapter, 5))
                            layout?.swipeRefreshLayout?.setEnabled(false)
                        } else {
                            layout?.showState(type, true)
                            val isLoading = state.loading
                            layout?.swipeRefreshLayout?.isRefreshing = isLoading
                            // After a non-paging state with loading false, pull-to-refresh stays
                            // off until a Success, ServerError or EmptyState branch turns it back
                            // on.
                            if (!isLoading) {
                                layout?.swipeRefreshLayout?.isEnabled = false
                            }
                        }
                    }

                    is Success<*> -> {
                        val load = state.reset

                        // A reset Success empties the adapter before new rows are posted, so
                        // refreshed data replaces old rows instead of appending.
                        // fragment.sweepstakes is not cleared here.
                        if (load && adapter != null) {
                            adapter.clearItems()
                        }

                        // If the refresh spinner is still showing, PostAction kind 6 is queued
                        // first, so it runs before the data task posted below.
                        if ((layout?.swipeRefreshLayout?.isRefreshing ?: false) != false) {
                            recyclerView?.post(
                                PostAction(
                                    adapter,
                                    6
                                )
                            )
                        }

                        val data = state.data

                        // List data goes to ViewUpdateTask. Any other payload goes to
                        // ResultUpdateTask, which is posted only when the layout exists. Both run
                        // later on the UI thread, after this method returns.
                        if (data is List<*>) {
                            recyclerView?.post(
                                ViewUpdateTask(
                                    adapter,
                                    data,
                                    layout,
                                    state,
                                    fragment.clickListener,
                                    type,
                                    1
                                )
                            )
                        } else {
                            if (layout != null) {
                                recyclerView?.post(
                                    ResultUpdateTask(
                                        adapter,
                                        state,
                                        layout,
                                        fragment,
                                        1
                                    )
                                )
                            }
                        }

                        layout?.scrollListener?.onLoadMore()

                        // This block only runs when the layout has no recycler view, so the data
                        // is handled here directly. data must then be a Result, or the cast
                        // throws.
                        if (recyclerView == null) {
                            if (data != null) {
                                val result = data as Result<*>

                                if (result.success == true) {
                                    if (result.data == null) {
                                        fragment.resetList()
                                    }

                                    // result.data must be null or a DralelioListingResponse.
                                    // Only a non-null but empty dralelio list resets here. A
                                    // null response was already reset above.
                                    val response = result.data as DralelioListingResponse?
                                    if (response == null || response.dralelio == null || response.dralelio?.size != 0) {
                                        val sweepstakes = (result.data as DralelioListingResponse?)?.dralelio
                                        if (sweepstakes != null) {
                                            // Keep only sweepstakes whose id is not already listed
                                            val newUnseen = sweepstakes.filter { newDralelio ->
                                                fragment.sweepstakes.none { it?.id == newDralelio?.id }
                                            }

                                            // Example: with ids 1 and 2 listed and a response
                                            // holding 2, 3 and 3, newUnseen is 3 and 3. The filter
                                            // only checks the list as it was before this response.
                                            if (newUnseen.isNotEmpty().and(true)) {
                                                fragment.sweepstakes.addAll(newUnseen)
                                                fragment.adapter?.addItems(newUnseen)
                                            }
                                        }
                                    } else {
                                        fragment.resetList()
                                    }
                                } else {
                                    if ((null as String?) == "notification") {
                                        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                                        fragment.requireActivity().showToast(
                                            result.message,
                                            alignCenter = true
                                        )
                                    }
                                    // Any Result whose success is false or null clears the adapter
                                    // and shows the empty state.
                                    fragment.resetList()
                                }
                            }

                            // Still on the no-recycler path, the state view is hidden even when
                            // data was null.
                            layout?.hideState(emptyList<Any>())
                        }

                        // When the layout exists, a Success ends with the spinner stopped and
                        // pull-to-refresh re-enabled, which undoes the disabling done while
                        // loading.
                        if (layout != null) {
                            layout?.swipeRefreshLayout?.isRefreshing = false
                            layout?.swipeRefreshLayout?.isEnabled = true
                        }
                    }

                    is ServerError -> {
                        val swipeRefreshLayout = layout?.swipeRefreshLayout
                        // The error view shows only when no refresh is spinning and the adapter is
                        // empty. Example: a failure during pull-to-refresh over 10 listed rows
                        // stops the spinner and posts PostAction kind 7, and the rows stay.
                        if ((layout == null || swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing) &&
                            (adapter?.itemCount ?: 0) <= 0
                        ) {
                            if (layout != null) {
                                layout.showInfoView(
                                    icon = 2131231044,
                                    title = 2132017837,
                                    message = state.errorMessage,
                                    buttonText = 2132017291,
                                    buttonListener = fragment.clickListener
                                )
                            }
                        } else {
                            layout?.swipeRefreshLayout?.isRefreshing = false
                            layout?.swipeRefreshLayout?.isEnabled = true
                            recyclerView?.post(PostAction(adapter, 7))
                        }
                    }

                    is EmptyState -> {
                        val refreshLayout = layout?.swipeRefreshLayout
                        // Same test as ServerError. With a spinning refresh or listed rows, the
                        // spinner stops, PostAction kind 4 is queued, and a toast shows the
                        // empty-state message instead of the info view.
                        val isEmpty = layout == null || refreshLayout == null || !refreshLayout.isRefreshing
                        if (isEmpty && (adapter?.itemCount ?: 0) <= 0) {
                            if (layout != null) {
                                layout.showInfoView(
                                    icon = 2131231255,
                                    title = 2132017751,
                                    messageRes = 2132017750,
                                    buttonText = 2132017291,
                                    buttonListener = fragment.clickListener,
                                    hideRefresh = true
                                )
                            }
                        } else {
                            layout?.swipeRefreshLayout?.isRefreshing = false
                            layout?.swipeRefreshLayout?.isEnabled = true
                            recyclerView?.post(
                                PostAction(
                                    adapter,
                                    4
                                )
                            )
                            if (layout != null) {
                                val context = layout.context
                                context?.showToast(layout.getString(2132017750), alignCenter = true)
                            }
                        }
                    }

                    else -> Unit
                }

                // This second pass runs after the first for every state. For ServerError and
                // EmptyState it shows its view only when no items were kept. ApiError is
                // handled only here.
                when (state) {
                    is ServerError -> if (!keepItems) fragment.showEmptyState()
                    is ApiError -> fragment.showEmptyState()
                    is EmptyState -> if (!keepItems) {
                        // Same content as the first pass's empty view, but its button uses
                        // refreshListener, which reloads only for a view whose id is rules.
                        fragment.binding.stateLayout.showInfoView(
                            icon = 2131231255,
                            title = 2132017751,
                            messageRes = 2132017750,
                            buttonText = 2132017291,
                            buttonListener = fragment.refreshListener,
                            hideRefresh = true
                        )
                    }
                    else -> Unit
                }
            }
        }
    }
}
