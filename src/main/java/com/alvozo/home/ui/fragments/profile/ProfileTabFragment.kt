package com.alvozo.home.ui.fragments.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alvozo.R
import com.alvozo.base.viewmodel.HomeViewModel
import com.alvozo.home.ui.activities.HomeActivity
import databinding.FragmentProfileTabBinding
import events.ProfileResumedEvent
import org.greenrobot.eventbus.EventBus
import results.ProfileResultListener
import screens.BaseTabBindingFragment
import screens.ProfileAddressFragment
import screens.ProfileInfoFragment
import screens.ProfilePagerAdapter
import screens.ProfileTabSelectedListener
import tabs.TabConfigStrategy

/**
 * A fragment that serves as a container for the user's profile, displaying the personal
 * info and address pages in a ViewPager with a TabLayout.
 */
class ProfileTabFragment : BaseTabBindingFragment<FragmentProfileTabBinding>() {
    private val homeViewModel: HomeViewModel by activityViewModels()

    val tabTitles = arrayOf("Personal", "Address")

    /**
     * Initializes the UI, sets up the ViewPager with its adapter, and links it to the TabLayout.
     */
    override fun initViews() {

        (requireActivity() as HomeActivity).updateBottomSheetViews(addLayoutMargin = true)
        (requireActivity() as HomeActivity).hideLoadingView()

        (requireActivity() as HomeActivity).bottomSheetViews?.tvTitle?.text =
            getString(R.string.lbl_menu_sub_my_profile)
        val profileTab = ProfileInfoFragment()
        // Only the info page receives this fragment's arguments; the address page gets none.
        profileTab.arguments = arguments
        // List order fixes the page indices: 0 is the info page and 1 the address page, matching
        // tabTitles.
        val fragments = arrayListOf<Fragment>(profileTab, ProfileAddressFragment())
        with(binding) {
            viewPagerProfile.adapter =
                ProfilePagerAdapter(
                    fragments,
                    childFragmentManager,
                    lifecycle,
                )
            // attach() throws IllegalStateException if the ViewPager2 has no adapter yet, so the
            // adapter must be set first. Passing true re-syncs the tabs when the adapter's data
            // changes.
            TabLayoutMediator(
                tabLayout,
                viewPagerProfile,
                true,
                TabConfigStrategy(this@ProfileTabFragment, 2),
            ).attach()
            // Swiping is off, so pages change only through the tabs or setCurrentItem.
            viewPagerProfile.isUserInputEnabled = false
            tabLayout.addOnTabSelectedListener(ProfileTabSelectedListener())
            viewPagerProfile.isVisible = true
            linearLayout.isVisible = true
        }
    }

    /**
     * Listens for the result that [ProfileSuccessFragment] sets when it is dismissed.
     */
    override fun observeViewModel() {
        // The key must match the one ProfileSuccessFragment sets, and both fragments must use the
        // same parent FragmentManager.
        setFragmentResultListener("profile_success", ProfileResultListener(this, 4))
    }

    /**
     * Sets up the click listeners for the binding.
     */
    override fun setupClickListeners() {}

    /**
     * Called when the fragment is first created. Sets up the bindings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBindings()
    }

    /**
     * Called when the fragment becomes visible.
     * When the session check fails it posts an event and resets the ViewPager page, then applies
     * `softInputMode` so that the layout resizes when the keyboard opens.
     */
    override fun onResume() {
        super.onResume()
        if (sessionManager().isLoggedIn().not()) {
            // Delivered only to subscribers registered with the default EventBus at this moment.
            EventBus.getDefault().post(ProfileResumedEvent)
            // Index 1 stays on the address page; any other index is set to page 0.
            if (binding.viewPagerProfile.currentItem == 1) {
                binding.viewPagerProfile.setCurrentItem(1)
            } else {
                binding.viewPagerProfile.setCurrentItem(0)
            }
        }
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Stops the layout from adjusting to the keyboard while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        // Resets the window-wide mode set in onResume so other screens of the activity do not
        // resize for the keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    /**
     * Inflates the layout and binds its views; throws when a required view is missing.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_profile_tab, null, false)
        // As in the other bindings, missingId names the first view not found.
        var missingId = R.id.linearLayout
        run {
            val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.tabLayout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, missingId) ?: return@run
            missingId = R.id.viewPagerProfile
            val viewPagerProfile = ViewBindings.findChildViewById<ViewPager2>(view, missingId) ?: return@run
            return FragmentProfileTabBinding(view as ConstraintLayout, linearLayout, tabLayout, viewPagerProfile)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
