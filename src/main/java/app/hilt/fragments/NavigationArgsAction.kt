/*
 * Fills a navigation argument Bundle from a ProductListTabFragment's current state, with actionId,
 * fixed at construction, choosing which keys are written.
 */
package app.hilt.fragments

import android.os.Bundle

import com.alvozo.fragments.products.ProductListTabFragment
import app.base.getBinding

class NavigationArgsAction(private val fragment: ProductListTabFragment, private val actionId: Int) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // Kind 0 also adds the filter and the query. Kinds 1 and 3 write the same two keys, and
        // kind 2 stores the type without the empty-string fallback.
        when (actionId) {
            0 -> {
                bundle.putString("arg_product_type", this.fragment.productType ?: "")
                bundle.putParcelable("product_filter", this.fragment.productFilter)
                bundle.putInt("product_list_position", this.fragment.getBinding().viewPager.currentItem)
                bundle.putString("query", this.fragment.query)
            }
            1 -> {
                bundle.putString("arg_product_type", this.fragment.productType ?: "")
                bundle.putInt("product_list_position", this.fragment.getBinding().viewPager.currentItem)
            }
            2 -> {
                bundle.putInt("product_list_position", this.fragment.getBinding().viewPager.currentItem)
                bundle.putString("arg_product_type", this.fragment.productType)
            }
            3 -> {
                bundle.putString("arg_product_type", this.fragment.productType ?: "")
                bundle.putInt("product_list_position", this.fragment.getBinding().viewPager.currentItem)
            }
            else -> {
                // Any other kind writes "CAME_FROM" and "arg_position", keys that
                // DepartmentProductsFragment reads from its arguments.
                bundle.putString("CAME_FROM", "change_locator")
                bundle.putString("product_tab", "product_tab")
                bundle.putString("product_type", this.fragment.productType)
                bundle.putInt("arg_position", this.fragment.getCurrentTabPosition())
            }
        }
    }
}
