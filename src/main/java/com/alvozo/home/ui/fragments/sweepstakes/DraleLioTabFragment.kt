/*
 * Hosts the sweepstakes pager, with "Sweepstakes" and "Winners" tabs, and keeps the HomeActivity
 * bottom sheet title in step with it. Sweepstakes load at creation when the session is logged in,
 * and again whenever a "change_locator" fragment result arrives. initViews, onResume and a
 * page-scroll callback all set the title and refresh the bottom sheet, so the title is right after
 * returning to the screen and after switching pages. The sign-up button shows only when sign-up is
 * allowed, and the button shares one click listener with the drawer header. The activity's loading
 * view is hidden 100 ms after initViews.
 */
package com.alvozo.home.ui.fragments.sweepstakes

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import bindings.FragmentSweepstakeTabBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alvozo.R
import com.alvozo.base.viewmodel.SweepStakesViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import com.alvozo.home.ui.activities.HomeActivity
import common.TabPagerAdapter
import sweepstakesbase.DraleLioBindingFragment

class DraleLioTabFragment : DraleLioBindingFragment<FragmentSweepstakeTabBinding>() {

    /**
     * Scoped to the activity, so other fragments of the same HomeActivity share this instance and
     * it outlives this fragment.
     */
    val sweepstakesViewModel: SweepStakesViewModel by activityViewModels()

    // Shared by the drawer header and the sign-up button
    val clickListener = View.OnClickListener { }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentSweepstakeTabBinding {
        val view = layoutInflater.inflate(R.layout.fragment_dralelio_tab, null, false)
        // Every required child view must be present; otherwise report the first missing id
        var id = R.id.btnSignUp
        val btnSignUp: AppCompatButton? = ViewBindings.findChildViewById(view, R.id.btnSignUp)
        if (btnSignUp != null) {
            id = R.id.linearLayout
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout) != null) {
                // The cast runs after the first two checks; a root of another type throws
                // ClassCastException rather than the missing-view message.
                val root = view as ApiViewStateConstraintLayout
                id = R.id.tabLayout
                val tabLayout: TabLayout? = ViewBindings.findChildViewById(view, R.id.tabLayout)
                if (tabLayout != null) {
                    id = R.id.viewPagerDralelio
                    val viewPagerDralelio: ViewPager2? =
                        ViewBindings.findChildViewById(view, R.id.viewPagerDralelio)
                    if (viewPagerDralelio != null) {
                        return FragmentSweepstakeTabBinding(root, btnSignUp, tabLayout, viewPagerDralelio)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When not logged in, nothing loads here; the only other trigger is the "change_locator"
        // result, which reloads without checking login.
        if (sessionManager.isLoggedIn()) {
            loadSweepstakes()

        }
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume, so returning from a screen that changed the bottom sheet
        // title restores the sweepstakes title.
        val title =
            (requireActivity() as HomeActivity).bottomSheetViews?.title
        title?.text = requireContext().getString(R.string.sweepstakes)
        (requireActivity() as HomeActivity).updateBottomSheetViews(true)
    }

    /**
     * Property initializers run during construction, so this array is ready before any lifecycle
     * method uses it despite being declared below them.
     */
    private val tabTitles = arrayOf(
        "Sweepstakes",
        "Winners",
    )

    override fun bindListeners() {
        val drawerHeaderView = (activity as HomeActivity).drawerHeaderViews
        // The listener is attached only when both drawerHeaderViews and headerLayout are non-null.
        drawerHeaderView?.headerLayout?.setOnClickListener(clickListener)
        binding.btnSignUp.setOnClickListener(clickListener)
    }

    override fun initViews() {

        val title =
            (requireActivity() as HomeActivity).bottomSheetViews?.title
        title?.text = requireContext().getString(R.string.sweepstakes)
        (requireActivity() as HomeActivity).updateBottomSheetViews(true)

        // Decided once per initViews; GONE also removes the button's space from the layout.
        binding.btnSignUp.visibility =
            if (sessionManager.isSignUpAllowed()) View.VISIBLE else View.GONE
        val pagerAdapter = TabPagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            1
        )
        // The adapter is set before the mediator attaches, since the mediator needs its page
        // count.
        binding.viewPagerDralelio.adapter = pagerAdapter

        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPagerDralelio,
            true
        ) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
        // Swiping is off, so only tab selection moves the pager.
        binding.viewPagerDralelio.isUserInputEnabled = false


        // With two pages, a limit of 1 keeps both created even when the other one is off screen.
        binding.viewPagerDralelio.offscreenPageLimit = 1
        binding.viewPagerDralelio.registerOnPageChangeCallback(object :
            OnPageChangeCallback() {
            // Called many times while the pager moves; position is the left page in view, e.g.
            // going from page 0 to 1 it stays 0 until the last call reports 1 with offset 0.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Any position other than 0 or 1 leaves the title as it is.
                when (position) {
                    0 -> {
                        val title =
                            (requireActivity() as HomeActivity).bottomSheetViews?.title
                        title?.text = requireContext().getString(R.string.sweepstakes)
                        (requireActivity() as HomeActivity).updateBottomSheetViews(true)
                    }
                    1 -> {
                        val title =
                            (requireActivity() as HomeActivity).bottomSheetViews?.title
                        title?.text = "Sweepstakes - What Else ?"
                        (requireActivity() as HomeActivity).updateBottomSheetViews(
                            true
                        )
                    }
                }
            }
        })

        // Runs 100 ms later on the main thread. The activity is taken now, while the fragment
        // is attached.
        val homeActivity = requireActivity() as HomeActivity
        Handler(Looper.getMainLooper()).postDelayed({
            homeActivity.hideLoadingView()
        }, 100)
    }

    override fun observeData() {
        // The ktx extension registers on the parent fragment manager for this fragment's
        // lifecycle; each result with this key triggers another loadSweepstakes, and the payload
        // is ignored.
        setFragmentResultListener("change_locator") { _, _ ->
            loadSweepstakes()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
