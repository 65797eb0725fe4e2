/*
 * Dispatches clicks by view id on the product tab screen's toolbar and search bar. It goes through
 * SingleClickListener's onSingleClick, and ids not listed are ignored.
 */
package app.hilt.fragments

import android.view.View
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.products.ProductListTabFragment
import app.utils.ContextUtils
import app.session.UserProfileStore
import app.listeners.SingleClickListener

/**
 * Click handling for the toolbar and search bar of [ProductListTabFragment].
 */
class ProductToolbarClickListener(val fragment: ProductListTabFragment) : SingleClickListener() {

    override fun onSingleClick(view: View) {
        when (view.id) {
            // Retry reloads departments for the preferred store, the same call ProductTabAction
            // mode 0 makes when no filters are set.
            R.id.repeatBtn -> {
                fragment.viewModel.loadDepartment(
                    (fragment.preference as UserProfileStore).getPreferredStore().id
                )
            }
            R.id.clearFilterBtn -> {
                ContextUtils.showConfirmDialog(
                    fragment,
                    2131362801,
                    2131361859,
                    OrdersRetryListener(fragment, 4),
                )
                // The flag is cleared right after the dialog is requested, not after the user
                // answers it.
                fragment.searchBarActive = false
            }
            R.id.marqueeToggleBtn -> {
                (fragment.activity as? HomeActivity)?.toggleMarquee()
            }
            // Both search views open the same search screen.
            R.id.llSearch -> ProductListTabFragment.openSearch(fragment)
            R.id.tvSearch -> ProductListTabFragment.openSearch(fragment)
        }
    }
}
