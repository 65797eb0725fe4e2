/*
 * Routes single clicks on the eligible-transactions screen: enter buttons carry their order in the
 * view tag and pass its id to enterDralelio, while the retry button clears the list and reloads
 * through DralelioViewModel.
 */
package app.dralelio

import android.view.View
import app.listeners.SingleClickListener
import app.account.DralelioViewModel
import com.alvozo.R
import com.alvozo.fragments.sweepstakes.DralelioEligibleTransactionsFragment
import com.alvozo.model.response.DralelioEligibleTransactionsResponse

class DralelioClickListener(
    private val fragment: DralelioEligibleTransactionsFragment,
) : SingleClickListener() {
    override fun onSingleClick(view: View) {
        when (view.id) {
            R.id.enter_dralelio, R.id.btnSpecificOrder -> {
                // The tag must hold an Order; any other tag throws ClassCastException.
                val item = view.tag as DralelioEligibleTransactionsResponse.Order
                // A null order id is sent as 0.
                fragment.transactionsViewModel.enterDralelio(item.id?.toInt() ?: 0)
            }
            R.id.retry_button -> {
                // Retry empties and redraws the list before reloading. A missing dralelio id
                // reloads with 0.
                fragment.adapter?.clearItems()
                fragment.adapter?.notifyDataSetChanged()
                DralelioViewModel.reload(fragment.viewModel, fragment.dralelioId?.toInt() ?: 0)
            }
        }
    }
}
