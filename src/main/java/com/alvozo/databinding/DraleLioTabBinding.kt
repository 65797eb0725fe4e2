/*
 * Carries the views of a tab screen (a button, a tab strip and a pager), which the caller finds
 * and passes in; the class does no lookup of its own.
 */
package com.alvozo.databinding

import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.google.android.material.tabs.TabLayout

/** Views of layout `sweep_stake_tab`, bound by DraleLioTabFragment.createBinding. */
class DraleLioTabBinding(
    private val root: ApiViewStateConstraintLayout,
    val button: AppCompatButton,
    val tabLayout: TabLayout,
    val pager: ViewPager2,
) : ViewBinding {
    override fun getRoot(): ApiViewStateConstraintLayout = root
}
