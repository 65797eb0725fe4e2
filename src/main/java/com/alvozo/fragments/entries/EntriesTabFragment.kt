/*
 * Shows the user's savings and purchase totals above a three-tab pager of child fragments.
 * onCreate asks the activity-scoped profile view model to load the customer profile and sets the
 * tab titles. setupViews reads both totals from preferences and connects the pager to the tabs.
 * TabLayoutMediator matches the titles array to the fragment list by index, so both must keep the
 * same length and order. createBinding verifies every required child view before building the
 * binding.
 */
package com.alvozo.fragments.entries

import app.callbacks2.FragmentStateObserver
import app.callbacks2.HiltEntriesTabFragmentBase
import app.callbacks2.OrdersFragment2
import app.callbacks2.OrdersListFragment
import app.callbacks2.DigitalReceiptFragment as ReceiptFragment
import com.alvozo.databinding.EntriesTabBinding
import app.account.ProfileViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.widget.ApiViewStateConstraintLayout
import app.profile.TabPagerAdapter

class EntriesTabFragment : HiltEntriesTabFragmentBase<EntriesTabBinding>() {

    /**
     * Assigned in onCreate. Reading it before then throws, which would happen inside the
     * TabLayoutMediator callback.
     */
    lateinit var tabTitles: Array<String>

    /**
     * Scoped to the activity, so this fragment shares the view model and its loaded profile with
     * the host activity and with any other fragment using activityViewModels.
     */
    private val viewModel: ProfileViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every fragment creation, including after a configuration change, even though the
        // view model itself survives.
        viewModel.loadCustomerProfile()
        tabTitles = arrayOf("Total", "Monthly", "Yearly")
    }

    override fun refreshData() {
        firebaseManager.logScreen("total_savings", "EntriesTabFragment")
    }

    /**
     * The tabs and pager are connected in setupViews, so no listeners are set here.
     */
    override fun setupListeners() {

    }

    override fun setupObservers() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.brazeStateExposed.observe(viewLifecycleOwner, FragmentStateObserver(this, 0))
    }

    override fun setupViews() {
        (requireActivity() as HomeActivity).setToolbarTitle(
            getString(R.string.entries_tab_title),
            true,
        )

        (requireActivity() as HomeActivity).updateHeaderVisibility(isShowMessage = false)
        (requireActivity() as HomeActivity).hideSheetContent()

        // With nothing stored, the default gives "$00.00". A stored "12.50" gives "$12.50".
        binding.savingsText.text =
            buildString {
                append("$")
                append(preference.getString("user_total_savings", "00.00"))
            }
        // Follows the same pattern with a space before the dollar sign, giving the label followed
        // by " $00.00" when no total is stored.
        binding.purchaseText.text =
            getString(R.string.entries_purchase_label) + " $" + preference.getString("user_total_purchase", "00.00")
        // The order of this list sets the page order, which lines up with Total, Monthly and
        // Yearly by position.
        val fragments = arrayListOf<Fragment>(
            ReceiptFragment(),
            OrdersFragment2(), OrdersListFragment()
        )
        binding.pager.adapter = TabPagerAdapter(fragments, childFragmentManager, lifecycle)
        // With three pages, a limit of two puts every other page within range of the current one,
        // so all three stay created at once.
        binding.pager.offscreenPageLimit = 2
        // The true argument makes the mediator rebuild the tabs whenever the adapter's data
        // changes.
        TabLayoutMediator(
            binding.tabs,
            binding.pager,
            true
        ) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
        // Swiping is turned off, so the page changes only when a tab is tapped.
        binding.pager.isUserInputEnabled = false
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): EntriesTabBinding {
        // id follows the view currently being checked, so the exception names the first one that
        // is absent.
        val view = layoutInflater.inflate(2131558539, null, false)
        var id = 2131362211
        // Several of these views are only checked for presence and are not kept in the binding.
        if ((ViewBindings.findChildViewById<ApiViewStateConstraintLayout>(view, 2131362211)) != null) {
            id = 2131362215
            if ((ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362215)) != null) {
                id = 2131362592
                if ((ViewBindings.findChildViewById<LinearLayout>(view, 2131362592)) != null) {
                    id = 2131362982
                    val tabs = ViewBindings.findChildViewById<TabLayout>(view, 2131362982)
                    if (tabs != null) {
                        id = 2131363111
                        if ((ViewBindings.findChildViewById<MaterialTextView>(view, 2131363111)) != null) {
                            id = 2131363156
                            val savingsText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363156)
                            if (savingsText != null) {
                                id = 2131363157
                                if ((ViewBindings.findChildViewById<MaterialTextView>(view, 2131363157)) != null) {
                                    id = 2131363158
                                    val purchaseText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363158)
                                    if (purchaseText != null) {
                                        id = 2131363184
                                        val pager = ViewBindings.findChildViewById<ViewPager2>(view, 2131363184)
                                        if (pager != null) {
                                            return EntriesTabBinding(
                                                view as LinearLayout,
                                                tabs,
                                                savingsText,
                                                purchaseText,
                                                pager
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
