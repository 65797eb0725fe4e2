/*
 * Turns LiveData emissions for the winners screen into changes on the viewState of the fragment's
 * DralelioBinding. A numeric emission is read as a string resource for a message, and an ApiResult
 * emission is split by subclass into success, server error, empty and loading handling. Adapter
 * changes for a successful load go through runnables posted to the RecyclerView, so they run after
 * the current emission returns. When there is no RecyclerView, results are bound to the fragment
 * directly. The list-observing kind also runs a second pass that sends errors and cancellation to
 * the fragment's error state.
 */
package app.dralelio

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.CancelledState
import app.api.EmptyState
import app.api.LoadingState
import app.api.ServerError
import app.api.Success
import app.base.LoadMoreAdapter
import app.ui.ViewUpdateTask
import com.alvozo.R
import com.alvozo.model.response.Result
import com.alvozo.model.response.DralelioWinnersResponse
import com.alvozo.model.response.DralelioWinnersSummaryResponse
import com.alvozo.databinding.DralelioBinding
import app.views.getString
import app.messages.showToast

// kind 0 shows a message, kind 1 observes the winners summary, any other kind the winners list
class DralelioObserver(private val fragment: DralelioWinnersFragment, private val kind: Int):Observer<Any?>{
    /**
     * Each observer takes one fixed branch chosen by kind, and data is cast without a check. A
     * kind 0 observer given anything but a non-null Number throws, and the other kinds throw on a
     * non-null value that is not an ApiResult.
     */
    override fun onChanged(data: Any?) {
        when(kind) {
            0 -> {
                // Any Number type is accepted and narrowed with toInt() before it is resolved as a
                // string resource id.
                val titleRes = (data as Number).toInt()
                (fragment.binding as DralelioBinding).let { b ->
                    b.viewState.showMessage(fragment.getString(titleRes))
                }
            }
            1 -> {
                // A null emission matches none of the is checks below, so it changes nothing on
                // screen.
                val stateObj = data as ApiResult?
                (fragment.binding as DralelioBinding).let { b ->
                    val layoutAsList = arrayListOf(R.id.heads_up_dralelio_winners_summary)
                    // The safe cast leaves adapter null when the RecyclerView is absent or its
                    // adapter is not a LoadMoreAdapter, and every adapter call below is then
                    // skipped.
                    val adapter = b.viewState.recyclerView?.adapter as? LoadMoreAdapter
                    when {
                        stateObj is Success<*> -> {
                            // Clearing runs at once, before any posted task adds rows, so a result
                            // marked isRequiredClear replaces the rows instead of appending to
                            // them.
                            if (stateObj.isRequiredClear) {
                                adapter?.clearItems()
                            }
                            // isRefreshing is read here, before it is reset further down, so the
                            // load-more footer is removed on a later frame only when this success
                            // ends a pull-to-refresh.
                            if (b.viewState.swipeRefreshLayout?.isRefreshing == true) {
                                b.viewState.recyclerView?.post { adapter?.removeLoadingFooter(true)}
                            }
                            // A raw List goes to ViewUpdateTask. Any other payload goes to
                            // PostResultTask, which casts it to Result and binds it as the summary
                            // because its kind is 1.
                            when (stateObj.data) {
                                is List<*> -> {
                                    val finalAdapter = adapter
                                    b.viewState.recyclerView?.post(ViewUpdateTask(finalAdapter, stateObj.data as List<*>, b.viewState, stateObj,fragment.clickListener,layoutAsList, 1))
                                }
                                else -> {
                                    val finalAdapter = adapter
                                    b.viewState.recyclerView?.post(PostResultTask(finalAdapter, stateObj, b.viewState,layoutAsList,fragment, 1))

                                }
                            }
                            // Called on every success, whatever the shape of the payload.
                            b.viewState.scrollListener?.setLoaded()
                            // Without a RecyclerView the posted tasks never run, so the Result is
                            // unwrapped and bound here. An unsuccessful Result leaves the previous
                            // summary in place.
                            if(b.viewState.recyclerView == null) {
                                ((stateObj.data) as? Result<*>)?.let {
                                    if (it.success == true) {
                                        fragment.winnersSummary = it.data as DralelioWinnersSummaryResponse?
                                        fragment.bindSummary()
                                    }
                                }
                                b.viewState.showContent(layoutAsList)
                            }
                            // Each success stops the spinner and re-enables pull-to-refresh,
                            // undoing the disable done during load-more or a full load.
                            b.viewState.swipeRefreshLayout?.let {
                                it.isRefreshing = false
                                it.isEnabled = true
                            }
                        }
                        stateObj is ServerError -> {
                            // When rows are showing or a refresh is running, the error does not
                            // replace the content: the spinner stops and the footer is removed.
                            // Only an empty screen gets the full server-error state with a retry
                            // action.
                            if (b.viewState.swipeRefreshLayout?.isRefreshing == true || (adapter?.itemCount ?: 0)>0) {
                                b.viewState.swipeRefreshLayout?.let {
                                    it.isRefreshing = false
                                    it.isEnabled = true
                                }
                                b.viewState.recyclerView?.post { adapter?.removeLoadingFooter(true)}
                            } else {
                                b.viewState.showState(state = R.drawable.image_server_error, title = R.string.retry, body = stateObj.errorMessage, buttonText = R.string.try_again,action=fragment.clickListener)
                            }
                        }

                        //show a toast when some data is already there
                        stateObj is EmptyState -> {
                            if (b.viewState.swipeRefreshLayout?.isRefreshing == true || (adapter?.itemCount ?: 0)>0) {
                                b.viewState.swipeRefreshLayout?.let {
                                    it.isRefreshing = false
                                    it.isEnabled = true
                                }
                                b.viewState.recyclerView?.post { adapter?.removeLoadingFooter(true)}
                                // Example: a refresh that returns empty while 10 rows are shown
                                // keeps the 10 rows and only shows an error toast.
                                b.viewState.context?.showToast(b.viewState.getString(R.string.empty_state_subtitle), isError = true)
                            } else {
                                b.viewState.showState(state = R.drawable.image_empty_state, title = R.string.empty_state_title, subTitle = R.string.empty_state_subtitle, buttonText = R.string.try_again, action = fragment.clickListener,showCross = true)
                            }

                        }
                        stateObj is LoadingState -> {
                            // Load-more adds a footer at the bottom and disables pull-to-refresh
                            // while it is pending. Any other load shows the full loading view
                            // instead.
                            if (stateObj.loadingMore) {
                                b.viewState.recyclerView?.post { adapter?.addLoadingFooter() }
                                b.viewState.swipeRefreshLayout?.isEnabled = false
                            } else {
                                b.viewState.showLoading(layoutAsList, false)
                                // The spinner follows the refreshing flag, so a user-started
                                // refresh keeps the gesture enabled. A full load without refresh
                                // disables it until a success or a kept-rows error re-enables it.
                                b.viewState.swipeRefreshLayout?.let { it.isRefreshing = stateObj.refreshing }
                                if (!stateObj.refreshing)
                                    b.viewState.swipeRefreshLayout?.isEnabled = false
                            }
                        }
                    }

                }
            }
            else -> {
                val stateObj = data as ApiResult?
                (fragment.binding as DralelioBinding).let { b ->
                    val layoutAsList = arrayListOf(R.id.heads_up_dralelio_winners_summary)
                    val adapter = b.viewState.recyclerView?.adapter as? LoadMoreAdapter
                    // The row count is taken before any Success clears or appends rows. The second
                    // when below therefore sees the state as it was before this emission.
                    val keepRows = (adapter?.itemCount ?: 0) > 0
                    when {
                        stateObj is Success<*> -> {
                            if (stateObj.isRequiredClear) {
                                adapter?.clearItems()
                            }
                            if (b.viewState.swipeRefreshLayout?.isRefreshing == true) {
                                b.viewState.recyclerView?.post { adapter?.removeLoadingFooter(true)}
                            }
                            when (stateObj.data) {
                                is List<*> -> {
                                    val finalAdapter = adapter
                                    // List payloads take the same path as in the summary branch;
                                    // only non-list payloads differ.
                                    b.viewState.recyclerView?.post(ViewUpdateTask(finalAdapter, stateObj.data as List<*>, b.viewState, stateObj,fragment.clickListener,layoutAsList, 1))
                                }
                                else -> {
                                    val finalAdapter = adapter
                                    // Kind 0 makes PostResultTask read the payload as a
                                    // DralelioWinnersResponse instead of the summary.
                                    b.viewState.recyclerView?.post(PostResultTask(finalAdapter, stateObj, b.viewState,layoutAsList,fragment, 0))

                                }
                            }
                            b.viewState.scrollListener?.setLoaded()
                            // This is the same fallback as the list handling in PostResultTask,
                            // run inline because no RecyclerView exists to post to.
                            if(b.viewState.recyclerView == null) {
                                ((stateObj.data) as? Result<*>)?.let {
                                    if (it.success == true) {
                                        val loadedWinnersSummaryResponse = it.data as DralelioWinnersResponse?
                                        if (loadedWinnersSummaryResponse?.dralelio?.size == 0) {
                                            fragment.showErrorState()
                                        } else {
                                            loadedWinnersSummaryResponse?.let { winnersSummaryResponse ->
                                                winnersSummaryResponse.dralelio?.let { it1 ->
                                                    fragment.items.clear()
                                                    // items is cleared first, so it holds only this
                                                    // response. A response of 3 winners leaves items at
                                                    // size 3 whatever it held before, and those 3 are
                                                    // then passed to appendItems.
                                                    fragment.items.addAll(it1.toCollection(ArrayList()))
                                                    fragment.adapter?.appendItems(fragment.items) } } }
                                    } else {
                                        fragment.showErrorState()
                                    }
                                }
                                // showContent runs after binding even when showErrorState was
                                // called just above.
                                b.viewState.showContent(layoutAsList)
                            }
                            b.viewState.swipeRefreshLayout?.let {
                                it.isRefreshing = false
                                it.isEnabled = true
                            }
                        }
                        stateObj is ServerError -> {
                            // This uses the same kept-rows rule as the summary branch: rows or a
                            // running refresh suppress the full error screen.
                            if (b.viewState.swipeRefreshLayout?.isRefreshing == true || (adapter?.itemCount ?: 0)>0) {
                                b.viewState.swipeRefreshLayout?.let {
                                    it.isRefreshing = false
                                    it.isEnabled = true
                                }
                                b.viewState.recyclerView?.post { adapter?.removeLoadingFooter(true)}
                            } else {
                                b.viewState.showState(state = R.drawable.image_server_error, title = R.string.retry, body = stateObj.errorMessage, buttonText = R.string.try_again,action=fragment.clickListener)
                            }
                        }

                        //show a toast when some data is already there
                        stateObj is EmptyState -> {
                            // The same kept-rows test decides between a toast and the empty-state
                            // screen.
                            if (b.viewState.swipeRefreshLayout?.isRefreshing == true || (adapter?.itemCount ?: 0)>0) {
                                b.viewState.swipeRefreshLayout?.let {
                                    it.isRefreshing = false
                                    it.isEnabled = true
                                }
                                b.viewState.recyclerView?.post { adapter?.removeLoadingFooter(true)}
                                b.viewState.context?.showToast(b.viewState.getString(R.string.empty_state_subtitle), isError = true)
                            } else {
                                b.viewState.showState(state = R.drawable.image_empty_state, title = R.string.empty_state_title, subTitle = R.string.empty_state_subtitle, buttonText = R.string.try_again, action = fragment.clickListener,showCross = true)
                            }

                        }
                        // Loading is handled exactly as in the summary branch.
                        stateObj is LoadingState -> {
                            if (stateObj.loadingMore) {
                                b.viewState.recyclerView?.post { adapter?.addLoadingFooter() }
                                b.viewState.swipeRefreshLayout?.isEnabled = false
                            } else {
                                b.viewState.showLoading(layoutAsList, false)
                                b.viewState.swipeRefreshLayout?.let { it.isRefreshing = stateObj.refreshing }
                                if (!stateObj.refreshing)
                                    b.viewState.swipeRefreshLayout?.isEnabled = false
                            }
                        }
                    }


                    // This runs after the first when. For EmptyState this showState is applied
                    // only when no rows were kept. CancelledState is handled only
                    // here.
                    when(stateObj) {
                        is ServerError -> {
                            // This runs whether or not the first when kept the rows or showed the
                            // error screen, so in this branch every ServerError reaches the
                            // fragment's error handling.
                            fragment.showErrorState()
                        }
                        is CancelledState -> {
                            // CancelledState matched no branch in the first when, so this call is
                            // the only view change it causes.
                            fragment.showErrorState()
                        }
                        is EmptyState -> if (keepRows) Unit else {
                            (fragment.binding as DralelioBinding).viewState.showState(
                                state = R.drawable.image_empty_state, title = R.string.empty_state_title,
                                subTitle = R.string.empty_state_subtitle, buttonText = R.string.try_again,
                                action = fragment.clickListener,showCross = true
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

}
