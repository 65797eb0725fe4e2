/*
 * Receives fragment results for the product list tab screen and turns each one into changes on the
 * fragment plus a new result for its child fragments. The mode given at construction picks one of
 * three branches for the whole life of the instance. Each branch acts only when its expected key
 * is in the bundle; any other bundle is ignored. The filter and sort branches store the parsed
 * ProductsFilter on the fragment, hand it to filterManager, move the view pager without animation
 * and re-publish the filter on the child fragment manager. The store branch clears the search
 * text, hides the sheet and forwards the origin with the preferred store id.
 */
package app.hilt.fragments

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.products.ProductListTabFragment
import com.alvozo.model.response.ProductsFilter
import app.session.UserProfileStore
import com.alvozo.databinding.ProductListTabBinding

/**
 * Fragment-result listeners of [ProductListTabFragment], selected by [mode]:
 *  - 0: filter chosen for a tab
 *  - 1: sort order chosen for a tab
 *  - otherwise: store change
 */
class ProductFilterResultHandler(val fragment: ProductListTabFragment, val mode: Int) :
    (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, bundle: Bundle) {
        when (mode) {
            0 -> {
                if (bundle.containsKey("product_filter_tab")) {
                    fragment.productFilter =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            // On API 33 and later the typed getParcelable is used; older versions
                            // use the untyped call with a safe cast, so a value of another type
                            // becomes null and both let blocks below are skipped.
                            bundle.getParcelable("product_filter_tab", ProductsFilter::class.java)
                        else bundle.getParcelable<Parcelable>("product_filter_tab") as? ProductsFilter
                    fragment.productFilter?.let { fragment.filterManager.updateFilter(it) }
                    fragment.productFilter?.let { productFilter ->
                        val currentItem = (fragment.binding as ProductListTabBinding).viewPager.currentItem
                        val position = productFilter.position
                        // sameFilterApplied is true only when the filter has a position equal to
                        // the page shown. For example, current page 2 and position 2 gives true
                        // and saves nothing, while position 3 saves 3 and position null saves 0
                        // under key_tab_position, both giving false.
                        val sameFilterApplied = if (position == null || currentItem != position) {
                            fragment.viewModel.preferences
                                .save(productFilter.position ?: 0, "key_tab_position")
                            false
                        } else {
                            true
                        }
                        // These flags are set for every parsed filter, whether or not the pager
                        // actually changes page.
                        fragment.isFirstLoad = true
                        fragment.searchBarActive = true
                        (fragment.binding as ProductListTabBinding).viewPager.setCurrentItem(
                            productFilter.position ?: 0,
                            false,
                        )
                        // Child fragments read this under product_filter; the boolean tells them
                        // whether the filter targets the page already on screen.
                        fragment.childFragmentManager.setFragmentResult("product_filter", Bundle().apply {
                            putParcelable("product_filter", fragment.productFilter)
                            putBoolean("is_filter_applied_on_current_position", sameFilterApplied)
                        })
                    }
                    // This runs even when parsing gave null, so the indicator is refreshed for the
                    // current page in either case.
                    fragment.updateTabIndicator((fragment.binding as ProductListTabBinding).viewPager.currentItem)
                }
            }
            // Mirrors branch 0 but neither saves the tab position nor computes a same-page flag,
            // and children receive the filter under product_sort.
            1 -> {
                if (bundle.containsKey("product_sort_tab")) {
                    fragment.productFilter =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            bundle.getParcelable("product_sort_tab", ProductsFilter::class.java)
                        else bundle.getParcelable<Parcelable>("product_sort_tab") as? ProductsFilter
                    fragment.productFilter?.let { fragment.filterManager.updateFilter(it) }
                    fragment.productFilter?.let { productFilter ->
                        fragment.isFirstLoad = true
                        fragment.searchBarActive = true
                        (fragment.binding as ProductListTabBinding).viewPager.setCurrentItem(
                            productFilter.position ?: 0,
                            false,
                        )
                        fragment.childFragmentManager.setFragmentResult("product_sort", Bundle().apply {
                            putParcelable("product_sort", fragment.productFilter)
                        })
                    }
                }
            }
            else -> {
                if (bundle.containsKey("CAME_FROM")) {
                    (fragment.requireActivity() as HomeActivity).getSearchEditText()?.text?.clear()
                    (fragment.requireActivity() as HomeActivity).hideSheetContent()
                    fragment.searchBarActive = true
                    // getString returns null when the value under CAME_FROM is not a string, and
                    // that null is forwarded as is.
                    val cameFrom = bundle.getString("CAME_FROM")
                    fragment.childFragmentManager.setFragmentResult("change_locator", Bundle().apply {
                        putString("CAME_FROM", cameFrom)
                        // The cast requires preference to be a UserProfileStore; any other type
                        // throws ClassCastException here.
                        putInt("store_id", (fragment.preference as UserProfileStore).getPreferredStore().id)
                    })
                }
            }
        }
    }
}
