/*
 * Handles the button of the empty view that DralelioObserver2 shows on its second pass. For the
 * rules id it empties sweepstakes and the adapter and reloads for the preferred store; other ids
 * are ignored.
 */
package app.dralelio

import android.view.View
import app.listeners.SingleClickListener
import com.alvozo.R

class DralelioRefreshClickListener(private val fragment: DralelioListFragment) : SingleClickListener() {
    override fun onSingleClick(view: View) {
        when (view.id) {
            R.id.rules -> {
                fragment.sweepstakes.clear()
                fragment.adapter?.clearItems()
                fragment.adapter?.notifyDataSetChanged()
                fragment.viewModel.reload(fragment.preference.preferredStore?.id)
            }

            else -> Unit
        }
    }
}
