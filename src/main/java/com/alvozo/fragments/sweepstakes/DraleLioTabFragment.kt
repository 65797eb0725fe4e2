package com.alvozo.fragments.sweepstakes

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.setFragmentResultListener
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import apptentive.com.android.feedback.Apptentive
import app.clicks.FragmentResultListener as FragmentResultHandler
import app.clicks.OnClickHandler
import app.fragments.PageChangeDispatcher
import app.session.UserProfileStore
import app.dralelio.HiltDralelioTabFragment
import app.dralelio.DralelioPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.DraleLioTabBinding
import com.alvozo.widget.ApiViewStateConstraintLayout

/**
 * Hosts the sweepstakes and winners tabs and wires their interactions.
 */
class DraleLioTabFragment : HiltDralelioTabFragment<DraleLioTabBinding>() {

    /**
     * Indexed by pager position in the mediator callback below, so it needs one entry per adapter
     * page; a third page would index past the end.
     */
    val tabTitles = arrayOf("Sweepstakes", "Winners")
    val clickListener = OnClickHandler(this, 18)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectOnce()
        // Fired once per fragment creation, not on every return to the tab.
        Apptentive.engage("dralelio_opened")
    }

    /**
     *  Refresh the toolbar title and header when returning to this tab.
     */
    override fun onResume() {
        // Other screens set their own toolbar title, so it is set again every time this tab comes
        // back to the front.
        super.onResume()
        (requireActivity() as HomeActivity).setToolbarTitle(getString(R.string.title_sweepstakes), true)
        (requireActivity() as HomeActivity).updateHeaderVisibility()
    }

    /**
     * Log analytics screen view for sweepstakes tab.
     */
    override fun refreshData() {
        firebaseManager.logScreen("sweepstakes", "DraleLioTabFragment")
    }

    /**
     * Wire global action button listeners and CTA clicks.
     */
    override fun setupObservers() {
        (activity as HomeActivity).sheetBinding?.storeContainer?.setOnClickListener(clickListener)
        (activity as HomeActivity).sheetBinding?.tvStoreName?.setOnClickListener(clickListener)
        binding.button.setOnClickListener(clickListener)
    }

    /**
     * Receive location change results.
     */
    override fun setupListeners() {
        // The key must match the one the sender passes to setFragmentResult, or the result is
        // never delivered.
        setFragmentResultListener("change_locator", FragmentResultHandler(this, 9))
    }

    /**
     * Bind toolbar state, CTA visibility, pager adapter,
     * tab layout mediator, and page callbacks.
     */
    override fun setupViews() {
        (requireActivity() as HomeActivity).mainBinding?.tvTitle?.text = getString(R.string.title_sweepstakes)
        (requireActivity() as HomeActivity).updateHeaderVisibility()

        // Show the button only for guest users
        binding.button.visibility = if ((preference as UserProfileStore).isGuest()) View.VISIBLE else View.GONE

        // Built on the child fragment manager and this fragment's lifecycle, so the page fragments
        // are children of this fragment and live and die with it.
        val adapter = DralelioPagerAdapter(childFragmentManager, lifecycle)
        binding.pager.adapter = adapter

        // attach() requires the pager adapter to be set first, so this must stay after the adapter
        // assignment. The true flag makes the mediator rebuild the tabs when the adapter's data
        // changes.
        TabLayoutMediator(binding.tabLayout, binding.pager, true) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        // Swiping is off, so pages change only through tab taps, which the mediator forwards to
        // the pager.
        binding.pager.isUserInputEnabled = false
        // Keeps one neighbouring page alive; with two pages, both stay created.
        binding.pager.offscreenPageLimit = 1

        binding.pager.registerOnPageChangeCallback(PageChangeDispatcher(this, 1))

        // Post the initial page selection after a short delay.
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs on the main looper 100 ms after setup and selects the page a link asked for
            // (dralelio_tab_position), else the first, without smooth scrolling.
            binding.pager.setCurrentItem(arguments?.getInt("dralelio_tab_position") ?: 0, false)
        }, 100)

    }

    /**
     * Inflate tab layout and bind view IDs to [DraleLioTabBinding].
     *
     * @param inflater inflater used to inflate the layout.
     * @param container optional parent view group for the inflated layout.
     * @return inflated [DraleLioTabBinding].
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DraleLioTabBinding {
        val root = layoutInflater.inflate(R.layout.sweep_stake_tab, null, false)
        // A missing view fails here with an exception naming the resource id, instead of failing
        // later at first use.
        val button = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.button)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.button)}")

        // Only checked for presence; it is not kept in the binding.
        ViewBindings.findChildViewById<LinearLayout>(root, R.id.linearTabLayout)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.linearTabLayout)}")

        // The layout root must be an ApiViewStateConstraintLayout, or this cast throws
        // ClassCastException.
        val layout = root as ApiViewStateConstraintLayout

        val tabLayout = ViewBindings.findChildViewById<TabLayout>(root, R.id.tab_layout)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tab_layout)}")

        val pager = ViewBindings.findChildViewById<ViewPager2>(root, R.id.pager)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.pager)}")

        return DraleLioTabBinding(
            root = layout,
            button = button,
            tabLayout = tabLayout,
            pager = pager
        )
    }
}
