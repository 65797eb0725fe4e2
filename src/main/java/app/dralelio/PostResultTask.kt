/*
 * A Runnable that DralelioObserver posts to the RecyclerView. When it runs, it removes the
 * load-more footer and binds the Result carried by a Success to the fragment. Kind 0 reads a
 * winners list: it replaces fragment.items and appends them to fragment.adapter, or calls
 * showErrorState on an empty list or an unsuccessful Result. Other kinds store the summary and
 * call bindSummary. Content is shown only if the passed adapter has rows afterwards.
 */
package app.dralelio

import app.api.ApiResult
import app.api.Success
import app.base.LoadMoreAdapter
import com.alvozo.model.response.Result
import com.alvozo.model.response.DralelioWinnersResponse
import com.alvozo.model.response.DralelioWinnersSummaryResponse
import com.alvozo.widget.ApiViewStateConstraintLayout

// kind 0 handles the winners list, any other kind the winners summary
class PostResultTask(private val adapter: LoadMoreAdapter?, private val state: ApiResult, private val layout: ApiViewStateConstraintLayout, private val items: ArrayList<Int>, private val fragment: DralelioWinnersFragment, private val kind: Int):Runnable {
    override fun run() {
        when(kind) {
            0 -> {
                adapter?.removeLoadingFooter(true)
                ((state as Success<*>).data as Result<*>?)?.let {
                    if (it.success == true) {
                        val loadedWinnersSummaryResponse = it.data as DralelioWinnersResponse?
                        if (loadedWinnersSummaryResponse?.dralelio?.size == 0) {
                            fragment.showErrorState()
                        } else {
                            loadedWinnersSummaryResponse?.let { winnersSummaryResponse ->
                                winnersSummaryResponse.dralelio?.let { it1 ->
                                    fragment.items.clear()
                                    fragment.items.addAll(it1.toCollection(ArrayList()))
                                    fragment.adapter?.appendItems(fragment.items) } } }
                    } else {
                        fragment.showErrorState()
                    }
                }
                // With a null adapter or zero rows, showContent is skipped and whatever state view
                // is current stays on screen.
                if ((adapter?.getItemCount()
                        ?: 0) != 0) {
                    layout.showContent(items)
                }
            }
            else -> {
                adapter?.removeLoadingFooter(true)
                ((state as Success<*>).data as Result<*>?)?.let {
                    if (it.success == true) {
                        fragment.winnersSummary = it.data as DralelioWinnersSummaryResponse?
                        fragment.bindSummary()
                    }
                }
                // The summary kind uses the same row-count check, so binding a summary alone does
                // not reveal content while the list is empty.
                if ((adapter?.getItemCount()
                        ?: 0) != 0) {
                    layout.showContent(items)
                }
            }
        }
    }
}
