/*
 * Moves a view pager to the selected tab for one of two fragment types, chosen by mode. Each mode
 * casts the fragment to its own type, so a mismatched fragment throws ClassCastException on the
 * first selection. Product mode also switches department and persists the tab position, and it
 * drops the tab's custom view on reselection.
 */
package app.hilt.fragments

import com.google.android.material.tabs.TabLayout
import com.alvozo.fragments.products.ProductListTabFragment
import com.alvozo.fragments.profile.ProfileTabFragment
import com.alvozo.databinding.ProductListTabBinding
import com.alvozo.databinding.ProfileTabBinding
import app.base.BaseFragment

/**
 * Tab-selection listener: mode 0 serves [ProductListTabFragment],
 * any other mode serves [ProfileTabFragment].
 */
class ProductTabListener(val fragment: BaseFragment<*>, val mode: Int) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        when (mode) {
            0 -> {
                // The tab is asserted non-null, so a null tab throws here.
                val position = tab!!.position
                val productFragment = fragment as ProductListTabFragment
                // Department change and saving happen only when the position differs from the
                // viewModel's selected one; the flags, the pager move and the indicator update
                // below run every time.
                if (position != productFragment.viewModel.getSelectedPosition()) {
                    productFragment.selectDepartment(position)
                    productFragment.viewModel.preferences.save(position, "key_tab_position")
                }
                productFragment.isFirstLoad = true
                productFragment.searchBarActive = true
                productFragment.hasPendingRefresh = false
                (productFragment.binding as ProductListTabBinding).viewPager.setCurrentItem(position, false)
                productFragment.updateTabIndicator(position)
            }
            else -> {
                tab?.let {
                    ((fragment as ProfileTabFragment).binding as ProfileTabBinding).viewPager
                        .setCurrentItem(it.position)
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        when (mode) {
            // Only product mode reacts to a reselect, by removing the tab's custom view; other
            // modes do nothing.
            0 -> tab!!.customView = null
        }
    }
}
