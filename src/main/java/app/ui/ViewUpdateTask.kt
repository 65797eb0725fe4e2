/*
 * Adds a page of loaded items to a paging adapter, then shows either a retry panel or the layout's
 * content, depending on whether the adapter ends up empty. With the first constructor the caller
 * picks the task number; tasks 0 and 1 both append the given list and behave the same. The second
 * constructor fixes task 2, which reads orders out of a Success result and appends them to the
 * receipts fragment's adapter. The fields are shared across modes, so data and blankOnClick hold
 * different kinds of object depending on the constructor used.
 */
package app.ui

import android.view.View
import app.api.ApiResult
import app.api.Success
import app.base.LoadMoreAdapter
import app.listeners.SingleClickListener
import app.callbacks2.DigitalReceiptsClickListener
import app.views.getString
import com.alvozo.R
import com.alvozo.fragments.entries.DigitalReceiptsFragment
import com.alvozo.model.response.DigitalReceiptResponse
import com.alvozo.model.response.Result
import com.alvozo.widget.ApiViewStateConstraintLayout

class ViewUpdateTask : Runnable {

    /**
     * Picks the branch in run: 0 and 1 take the list path, and any other value takes the receipts
     * path.
     */
    private val whichTask: Int
    private val adapter: LoadMoreAdapter?
    private val data: Any?
    private val stateLayout: ApiViewStateConstraintLayout
    /**
     * run casts this to Success whenever the adapter ends up empty, and always in the receipts
     * branch, so any other result type throws there.
     */
    private val state: ApiResult
    /**
     * In the list path this is the retry listener for the empty panel. In the receipts path it
     * holds the DigitalReceiptsFragment, which must therefore be a View.OnClickListener.
     */
    private val blankOnClick: View.OnClickListener?
    private val list: List<Any?>

    constructor(
        adapter: LoadMoreAdapter?,
        data: List<*>,
        state: ApiViewStateConstraintLayout,
        result: ApiResult,
        blankOnClick: SingleClickListener?,
        list: List<Any?>,
        whichTask: Int
    ) {
        this.whichTask = whichTask
        this.adapter = adapter
        this.data = data
        this.stateLayout = state
        this.state = result
        this.blankOnClick = blankOnClick
        this.list = list
    }

    /**
     * Variant that appends the loaded orders to the receipts fragment's own adapter.
     */
    constructor(
        adapter: LoadMoreAdapter?,
        result: ApiResult,
        stateLayout: ApiViewStateConstraintLayout,
        emptyStateClick: DigitalReceiptsClickListener,
        list: List<Int>,
        fragment: DigitalReceiptsFragment,
    ) {
        this.whichTask = 2
        this.adapter = adapter
        this.state = result
        this.stateLayout = stateLayout
        // Here data holds the empty-state click listener, not a list; the receipts branch casts it
        // back before using it.
        this.data = emptyStateClick
        this.list = list
        // The fragment is stored in the listener field so that run can reach its adapter, layout
        // and strings.
        this.blankOnClick = fragment
    }

    override fun run() {
        when (whichTask) {
            0 -> {
                adapter?.removeLoadingFooter(false)
                adapter?.appendItems(data as List<*>)
                // A null adapter counts as zero items, so it always gets the panel. The message
                // falls back to no_record_found when the success carries none.
                if ((adapter?.itemCount ?: 0) == 0) {
                    stateLayout.showState(
                        icon = R.drawable.ic_empty,
                        message = (state as Success<*>).successMessage
                            ?: stateLayout.getString(R.string.no_record_found),
                        actionText = R.string.retry,
                        onActionClick = blankOnClick
                    )
                } else {
                    stateLayout.showContent(list)
                }
            }

            // Same steps as task 0.
            1 -> {
                adapter?.removeLoadingFooter(false)
                adapter?.appendItems(data as List<*>)
                if ((adapter?.itemCount ?: 0) == 0) {
                    stateLayout.showState(
                        icon = R.drawable.ic_empty,
                        message = (state as Success<*>).successMessage
                            ?: stateLayout.getString(R.string.no_record_found),
                        actionText = R.string.retry,
                        onActionClick = blankOnClick
                    )
                } else {
                    stateLayout.showContent(list)
                }
            }

            else -> {
                // Unlike the list path, this passes true to removeLoadingFooter.
                adapter?.removeLoadingFooter(true)
                val successResult = state as Success<*>
                successResult.data?.let {
                    // This checks only the Result class; the generic argument is erased, so
                    // DigitalReceiptResponse is assumed, not verified.
                    it as Result<DigitalReceiptResponse>
                    // A success flag that is false or null shows a warning on the fragment's own
                    // layout. A null payload skips both branches.
                    if (it.success == true) {
                        // Only a non-empty order list is appended and followed by a full refresh;
                        // a null or empty list leaves the fragment's adapter as it was.
                        if (it.data?.order != null && it.data?.order?.size != 0) {
                            it.data?.order?.let { orderList ->
                                (blankOnClick as DigitalReceiptsFragment).adapter?.appendItems(
                                    orderList
                                )
                            }
                            (blankOnClick as DigitalReceiptsFragment).adapter?.notifyDataSetChanged()
                        }
                    } else {
                        (blankOnClick as DigitalReceiptsFragment).binding.layout.showState(
                            icon = R.drawable.ic_warning,
                            message = (blankOnClick as DigitalReceiptsFragment).getString(R.string.server_error_title),
                        )
                    }
                }
                // This runs after either outcome above. Emptiness is judged on the constructor's
                // adapter, with null counted as zero, and the retry action is the listener stored
                // in data.
                if ((adapter?.itemCount ?: 0) == 0) {
                    stateLayout.showState(
                        icon = R.drawable.ic_empty,
                        message = (state as Success<*>).successMessage
                            ?: stateLayout.getString(R.string.no_record_found),
                        actionText = R.string.retry,
                        onActionClick = data as DigitalReceiptsClickListener
                    )
                } else {
                    stateLayout.showContent(list)
                }
            }
        }
    }
}
