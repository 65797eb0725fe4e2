/*
 * Routes taps on the receipt screen by view id: back and go-shopping views trigger the activity's
 * back dispatch, receipt rows open the order carried in the view's tag, and retry empties the list
 * before reloading.
 */
package app.callbacks2

import com.alvozo.R
import app.listeners.SingleClickListener
import android.view.View
import com.alvozo.model.response.DigitalReceiptResponse

class ReceiptClickListener(
    private val fragment: DigitalReceiptFragment
) : SingleClickListener()
{
    override fun onClick(v: View)
    {
        when (v.id)
        {
            R.id.back_button,
            R.id.layout_go_shopping ->
            {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            R.id.layout_receipt, R.id.btnSpecificOrder ->
            {
                val order = v.tag as DigitalReceiptResponse.Order
                // An order with no id opens order 0.
                fragment.viewModel.openOrder(order.id?.toInt() ?: 0)
            }

            R.id.retry_action ->
            {
                fragment.adapter?.clearItems()
                fragment.adapter?.notifyDataSetChanged()
                fragment.viewModel.loadOrders()
            }
        }
    }
}
