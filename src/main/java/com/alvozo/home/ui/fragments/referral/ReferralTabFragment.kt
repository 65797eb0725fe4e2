/*
 * Hosts a two-tab pager titled "Invite" and "Referral" inside the home screen. Inflation checks
 * that linearLayout, tabLayout and the pager exist, and reports the first one missing. initViews
 * sets the activity's bottom sheet title, hides its loading view and attaches a TabPagerAdapter on
 * the child fragment manager. A TabLayoutMediator then links the tabs to the pager.
 */
package com.alvozo.home.ui.fragments.referral

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import bindings.FragmentReferralTabBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alvozo.R
import com.alvozo.home.ui.activities.HomeActivity
import common.TabBindingFragment
import common.TabPagerAdapter

class ReferralTabFragment : TabBindingFragment<FragmentReferralTabBinding>() {

    /**
     * Indexed by pager position in the mediator, so the adapter must report no more pages than
     * there are entries, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private val tabTitles = arrayOf(
        "Invite",
        "Referral",
    )

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentReferralTabBinding {
        // Only the root is cast; linearLayout is checked for presence and not stored.
        val view = layoutInflater.inflate(R.layout.fragment_referral_tab, null, false)
        // Every required child view must be present; otherwise report the first missing id
        var id = R.id.linearLayout
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout) != null) {
            id = R.id.tabLayout
            val tabLayout: TabLayout? = ViewBindings.findChildViewById(view, R.id.tabLayout)
            if (tabLayout != null) {
                id = R.id.viewPagerReferral
                val viewPagerReferral: ViewPager2? = ViewBindings.findChildViewById(view, R.id.viewPagerReferral)
                if (viewPagerReferral != null) {
                    return FragmentReferralTabBinding(view as ConstraintLayout, tabLayout, viewPagerReferral)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindListeners() {
    }

    override fun initViews() {
        (requireActivity() as HomeActivity).bottomSheetViews?.title?.text = "Referral"
        (requireActivity() as HomeActivity).hideLoadingView()
        (requireActivity() as HomeActivity).updateBottomSheetViews(true)
        // The pages are managed by this fragment's child fragment manager and follow its view
        // lifecycle.
        val pagerAdapter = TabPagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            0
        )
        // The adapter must be set before attach(), because the mediator reads the page count from
        // it.
        binding.viewPagerReferral.adapter = pagerAdapter

        // With autoRefresh true, the mediator rebuilds the tabs whenever the adapter's data
        // changes; attach() creates them at once from tabTitles.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPagerReferral,
            true
        ) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
        // Swiping is off, so pages change only when a tab is selected, which moves the pager
        // through the mediator.
        binding.viewPagerReferral.isUserInputEnabled = false
    }

    override fun observeData() {
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }

}
