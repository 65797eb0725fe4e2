/*
 * Shows the user's total savings and purchase figures from stored preferences above a three-page
 * pager of total, monthly and yearly savings, switched only by tapping tabs. The HomeViewModel is
 * shared with the activity. onCreate asks it to load stores and fills the tab titles, which
 * setupViews later uses to label the tabs, so onCreate must have run before setupViews. Settings
 * updates from the view model are handled by an EntriesTabObserver.
 */
package com.alvozo.home.ui.fragments.entries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.d_2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.base.viewmodel.HomeViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import com.alvozo.home.ui.activities.HomeActivity
import ma.FragmentEntriesTabBinding
import qa.BaseEntriesTabFragment
import qa.EntriesTabObserver
import qa.MonthlySavingsFragment
import qa.TotalSavingsFragment
import qa.YearlySavingsFragment
import ta.EntriesPagerAdapter

class EntriesTabFragment : BaseEntriesTabFragment<FragmentEntriesTabBinding>() {

    companion object {
        const val DEFAULT_TAB: Int = 0
    }

    /**
     * activityViewModels returns the HomeViewModel scoped to the host activity, so any fragment of
     * that activity that asks for it this way gets the same instance.
     */
    private val viewModel: HomeViewModel by activityViewModels()

    /**
     * Read in the tab mediator's callback, so it must be set in onCreate before setupViews labels
     * the tabs.
     */
    private lateinit var tabTitles: Array<String>

    override fun bindListeners() {
        //NOOP
    }

    override fun observeViewModel() {
        viewModel.settingsState.observe(this, EntriesTabObserver(this, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadStores()
        // The order must match fragmentList in setupViews, since the tab at position n is labeled
        // tabTitles[n].
        tabTitles = arrayOf("Total","Monthly","Yearly")
    }

    override fun setupViews() {
        (requireActivity() as HomeActivity).bottomSheetViews?.titleView?.text =
            getString(R.string.total_saving_without_underline)
        (requireActivity() as HomeActivity).updateBottomSheetViews(true)
        (requireActivity() as HomeActivity).hideLoadingView()

        // When nothing is stored the text falls back to the default and reads "$00.00"; a stored
        // value is shown as is, with no number formatting.
        binding.tvTotalSavings.text = "$"+sessionManager.preferenceUtils.getString("user_total_savings", "00.00")
        binding.tvTotalSavingsFromPurchase.text = getString(R.string.from_the_purchase) + " $"+ sessionManager.preferenceUtils.getString("user_total_purchase", "00.00")

        val fragmentList = arrayListOf<Fragment>(TotalSavingsFragment(),MonthlySavingsFragment(),YearlySavingsFragment())

        val adapter = EntriesPagerAdapter(fragmentList, childFragmentManager, lifecycle)
        binding.viewPagerEntries.adapter = adapter
        // With three pages, a limit of 2 keeps every page created whichever tab is selected: from
        // page 0, pages 1 and 2 both lie within two positions.
        binding.viewPagerEntries.offscreenPageLimit = 2

        // The true argument makes the mediator rebuild the tabs when the adapter's data changes;
        // position runs from 0 to 2 here, which stays within tabTitles.
        TabLayoutMediator(binding.tabLayout, binding.viewPagerEntries, true) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        // Swiping between pages is turned off, so only tab selection changes the page.
        binding.viewPagerEntries.isUserInputEnabled = false

    }

    // Binds the inflated layout, failing on the first required view that is missing.
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_digital_entries_tab, null, false)
        // id tracks the view being looked up, so the exception names the first missing one; if
        // tabLayout is absent, the message gives the resource name for R.id.tabLayout.
        var id = R.id.clRoot
        // clRoot, clStaticContent, linearLayout, tvNote and tvTotalSavingsDesc are only checked
        // for presence and are not passed to the binding.
        if ((d_2.l(view, R.id.clRoot) as ApiViewStateConstraintLayout?) != null) {
            id = R.id.clStaticContent
            if ((d_2.l(view, R.id.clStaticContent) as ConstraintLayout?) != null) {
                id = R.id.linearLayout
                if ((d_2.l(view, R.id.linearLayout) as LinearLayout?) != null) {
                    id = R.id.tabLayout
                    val tabLayout = d_2.l(view, R.id.tabLayout) as TabLayout?
                    if (tabLayout != null) {
                        id = R.id.tvNote
                        if ((d_2.l(view, R.id.tvNote) as MaterialTextView?) != null) {
                            id = R.id.tvTotalSavings
                            val tvTotalSavings = d_2.l(view, R.id.tvTotalSavings) as MaterialTextView?
                            if (tvTotalSavings != null) {
                                id = R.id.tvTotalSavingsDesc
                                if ((d_2.l(view, R.id.tvTotalSavingsDesc) as MaterialTextView?) != null) {
                                    id = R.id.tvTotalSavingsFromPurchase
                                    val tvTotalSavingsFromPurchase =
                                        d_2.l(view, R.id.tvTotalSavingsFromPurchase) as MaterialTextView?
                                    if (tvTotalSavingsFromPurchase != null) {
                                        id = R.id.viewPagerEntries
                                        val viewPagerEntries = d_2.l(view, R.id.viewPagerEntries) as ViewPager2?
                                        if (viewPagerEntries != null) {
                                            // The inflated root is cast to LinearLayout and used
                                            // as the binding's root.
                                            return FragmentEntriesTabBinding(
                                                view as LinearLayout,
                                                tabLayout,
                                                tvTotalSavings,
                                                tvTotalSavingsFromPurchase,
                                                viewPagerEntries
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


}
