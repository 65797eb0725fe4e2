/*
 * Handles single clicks on the orders list. Order rows and the specific-order button select the
 * order carried in the view's tag. The review button empties the list and asks the owner's view
 * model to reload it.
 */
package app.callbacks2

import android.view.View
import com.alvozo.R
import app.listeners.SingleClickListener
import com.alvozo.model.response.DigitalMonthlyYearlyResponse

class ActionClickListener2(
    val owner: OrdersFragment2,
) : SingleClickListener() {

    override fun onSingleClick(view: View) {
        when (view.id) {
            R.id.container_layout, R.id.btnSpecificOrder -> {
                // The tag must hold an Order.Data, or the cast throws ClassCastException.
                val order = view.tag as DigitalMonthlyYearlyResponse.Order.Data
                // A null id selects 0.
                owner.viewModel.selectOrder(order.id?.toInt() ?: 0)
            }

            R.id.review_btn -> {
                owner.adapter?.clearItems()
                // The list is cleared even when the reload below is skipped because a request is
                // still active.
                owner.adapter?.notifyDataSetChanged()

                val viewModel = owner.viewModel
                val currentRequest = viewModel.pendingRequest

                // Reload only when no request is still running
                if (currentRequest == null || !currentRequest.isActive) {
                    viewModel.loadOrders(true, false)
                }
            }
        }
    }
}
