/*
 * Handles fragment results for WowAlertFragment, ignoring the key str so that only keys in the
 * bundle matter. Kind 0 reacts to CAME_FROM by asking HomeActivity to check store status with a
 * kind 3 WowAlertCallback. Every other kind reloads products with a freshly built request when
 * product_sort_tab is present.
 */
package app.hilt.fragments

import android.os.Bundle
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.products.WowAlertFragment

class WowAlertResultListener(
    private val fragment: WowAlertFragment,
    private val kind: Int
) : (String, Bundle) -> Unit {
    override fun invoke(str: String, bundle: Bundle) {
        when(kind) {
            0 -> {
            if (bundle.containsKey("CAME_FROM")) {
                val activity = fragment.activity as HomeActivity
                activity.checkStoreStatus(stateAction = WowAlertCallback(fragment, 3))
            }
        }
            else -> {
                val alertFragment = fragment
                if (bundle.containsKey("product_sort_tab")) {
                    val productViewModel = alertFragment.productViewModel
                    val request = alertFragment.buildProductRequest()
                    productViewModel.loadProducts(request, true, false)
                }
            }
        }
    }

}
