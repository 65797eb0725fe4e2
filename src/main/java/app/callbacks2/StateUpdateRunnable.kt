package app.callbacks2

import app.api.Success
import app.base.LoadMoreAdapter
import com.alvozo.fragments.sweepstakes.DralelioEligibleTransactionsFragment
import com.alvozo.model.response.DralelioEligibleTransactionsResponse
import com.alvozo.model.response.Result
import com.alvozo.widget.ApiViewStateConstraintLayout

/**
 * Posted to the list after a successful page whose data is not a plain list; kind 5 serves the
 * eligible transactions of a sweepstakes: the page's orders are appended to the adapter, or, with
 * none loaded at all, the fragment shows its empty state.
 */
class StateUpdateRunnable(
    private val adapter: LoadMoreAdapter?,
    private val state: Any?,
    private val stateLayout: ApiViewStateConstraintLayout,
    private val itemListener: Any?,
    private val fragment: DralelioEligibleTransactionsFragment,
    private val kind: Int,
) : Runnable {
    override fun run() {
        adapter?.removeLoadingFooter(false)
        val result = (state as? Success<*>)?.data as? Result<*>
        val orders = (result?.data as? DralelioEligibleTransactionsResponse)?.order
        if (result?.success == true && !orders.isNullOrEmpty()) {
            adapter?.appendItems(orders)
            stateLayout.showContent(emptyList<Int>())
        } else if ((adapter?.itemCount ?: 0) == 0) {
            fragment.showEmptyState()
        }
    }
}
