/*
 * Runs one of three deferred actions on the product list tab fragment, chosen by mode. Mode 0
 * loads departments for the preferred store when filterManager holds no filters; otherwise it
 * builds the tabs from the filters already present. The other two modes show a confirmation dialog
 * with an OrdersRetryListener only when filters exist. They differ in message and listener mode,
 * and the last one also requires the visible tab to list products.
 */
package app.hilt.fragments

import com.alvozo.fragments.products.ProductListTabFragment
import app.utils.ContextUtils
import app.session.UserProfileStore

/**
 * Deferred actions of [ProductListTabFragment], selected by [mode]:
 *  - 0: load departments or set up the tabs
 *  - 1: open the clear-filter step when filters are set
 *  - otherwise: same for the visible tab, only when it shows products
 */
class ProductTabAction(val fragment: ProductListTabFragment, val mode: Int) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                if (fragment.filterManager.getFilters().isEmpty()) {
                    fragment.viewModel.loadDepartment(
                        (fragment.preference as UserProfileStore).getPreferredStore().id
                    )
                } else {
                    fragment.setupTabs()
                }
            }
            1 -> {
                if (fragment.filterManager.getFilters().isNotEmpty()) {
                    ContextUtils.showConfirmDialog(
                        fragment,
                        2131362801,
                        2131361881,
                        OrdersRetryListener(fragment, 1),
                    )
                }
            }
            else -> {
                // indexOfFirst gives the first visible child fragment, or -1 when none is visible.
                val openedChildFragmentIndex = fragment.childFragmentManager.fragments.indexOfFirst {
                    it.isVisible
                }
                // The count is 0 when no child is visible, when the visible child is not a
                // ProductResultsFragment, or when its adapter or items are null.
                val productCount = if (openedChildFragmentIndex != -1) {
                    (fragment.childFragmentManager.fragments[openedChildFragmentIndex]
                            as? ProductResultsFragment)?.productAdapter?.items?.size ?: 0
                } else {
                    0
                }
                // For example, filters are set but the visible tab shows 0 items, so no dialog
                // appears.
                if (fragment.filterManager.getFilters().isNotEmpty() && productCount > 0) {
                    ContextUtils.showConfirmDialog(
                        fragment,
                        2131362801,
                        2131361882,
                        OrdersRetryListener(fragment, 0),
                    )
                }
            }
        }
    }
}
