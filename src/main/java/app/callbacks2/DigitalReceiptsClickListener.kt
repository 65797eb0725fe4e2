/*
 * Routes single clicks on the digital receipts screen by view id. The open-store button opens
 * account creation through HomeActivity, an order row loads its order, and the load-more button
 * empties the list and then reloads. Ids not matched are ignored.
 */
package app.callbacks2

import android.view.View
import app.listeners.SingleClickListener
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.entries.DigitalReceiptsFragment
import com.alvozo.model.response.DigitalReceiptResponse

// Click Listener for DigitalReceiptsFragment
class DigitalReceiptsClickListener(val fragment: DigitalReceiptsFragment) : SingleClickListener() {
    override fun onSingleClick(view: View) {
        val fragment = fragment
        when (view.id) {
            R.id.btn_open_store -> (fragment.requireActivity() as HomeActivity).openCreateAccount()
            R.id.btnSpecificOrder -> {
                // The row's tag must be a DigitalReceiptResponse.Order or the cast throws; a null
                // order id loads order 0.
                val order = view.tag as DigitalReceiptResponse.Order
                fragment.viewModel.loadOrder(order.id?.toInt() ?: 0)
            }
            R.id.loadMoreButton -> {
                // The adapter is emptied and redrawn before the reload, so old rows are not shown
                // while new data loads; a null adapter skips both steps.
                fragment.adapter?.clearItems()
                fragment.adapter?.notifyDataSetChanged()
                fragment.viewModel.reload()
            }
        }
    }
}
