package com.alvozo.fragments.profile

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
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alvozo.R
import app.account.ProfileViewModel
import app.clicks.FragmentResultListener
import app.hilt.fragments.ProductTabListener
import app.profile.ProfileTabFragmentHilt
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.ProfileTabBinding
import com.alvozo.model.request.ProfileRequest
import app.profile.ProfileAddressFragment
import app.profile.ProfileEditFragment
import app.profile.TabPagerAdapter

/**
 * A fragment that serves as a container for the user's profile, displaying the personal
 * info and address pages in a ViewPager with a TabLayout.
 */
class ProfileTabFragment : ProfileTabFragmentHilt<ProfileTabBinding>() {
    /** Shared with the pages; ProfileTabInvoker reads it through getViewModel(). */
    val viewModel: ProfileViewModel by activityViewModels()

    val tabTitles = arrayOf("Personal", "Address")

    /**
     * The profile as stored, into which the pages write each field the user changed; it is what
     * [buildChangedRequest] sends.
     */
    var initialProfile = ProfileRequest()

    /** Cleared (a new empty request) after a successful save. */
    var profileRequest = ProfileRequest()

    /** Set when an address edit must go out as a full profile update. */
    var hasPendingChanges = false
    /** Set once an address field differs from the stored one. */
    var addressLoaded = false
    /** Set once a personal-info field differs from the stored one. */
    var isAddressTabSelected = false
    /** Whether the first name must be validated before saving. */
    var isPersonalTabSelected = false
    /** Forces the e-mail and subscription fields to be sent with the next save. */
    var isSaving = false
    /** Whether the e-mail text differs from the stored one. */
    var isLoading = false
    /** The subscription checkbox state at the last save. */
    var isRefreshing = false
    /** The e-mail address last typed or stored. */
    var searchQuery = ""

    /** The stored e-mail address, handed to the success and verification screens. */
    var email: String? = null
    var emailSubscribed = false

    /** Copies the stored customer profile into [initialProfile], [email] and [emailSubscribed]. */
    fun loadProfileFromResponse() {
        val profile = preference.getProfile()
        initialProfile = ProfileRequest(
            firstName = profile?.firstName,
            lastName = profile?.lastName,
            email = profile?.email,
            isEmailSubscribed = profile?.isEmailSubscribed,
            yearOfBirth = profile?.yearOfBirth,
            street = profile?.street,
            zip = profile?.zipCode,
            city = profile?.city,
            state = profile?.state,
            countryCode = profile?.countryCode,
        )
        email = profile?.email
        emailSubscribed = profile?.isEmailSubscribed == true
    }

    /** The request the save buttons send: the stored profile with the user's changes applied. */
    fun buildChangedRequest(): ProfileRequest = initialProfile.copy()

    /**
     * Initializes the UI, sets up the ViewPager with its adapter, and links it to the TabLayout.
     */
    override fun setupViews() {

        (requireActivity() as HomeActivity).setToolbarTitle(getString(R.string.lbl_menu_sub_my_profile), true)
        val profileTab = ProfileEditFragment()
        // Only the info page receives this fragment's arguments; the address page gets none.
        profileTab.arguments = arguments
        // List order fixes the page indices: 0 is the info page and 1 the address page, matching
        // tabTitles.
        val fragments = arrayListOf<Fragment>(profileTab, ProfileAddressFragment())
        with(binding) {
            viewPager.adapter =
                TabPagerAdapter(
                    fragments,
                    childFragmentManager,
                    lifecycle,
                )
            // attach() throws IllegalStateException if the ViewPager2 has no adapter yet, so the
            // adapter must be set first. Passing true re-syncs the tabs when the adapter's data
            // changes.
            TabLayoutMediator(
                tabLayout,
                viewPager,
                true,
            ) { tab, position -> tab.text = tabTitles[position] }.attach()
            // Swiping is off, so pages change only through the tabs or setCurrentItem.
            viewPager.isUserInputEnabled = false
            tabLayout.addOnTabSelectedListener(ProductTabListener(this@ProfileTabFragment, 1))
            viewPager.isVisible = true
            linearLayout.isVisible = true
        }
    }

    /**
     * Listens for the result that [ProfileSuccessFragment] sets when it is dismissed.
     */
    override fun setupObservers() {
        // The key must match the one ProfileSuccessFragment sets, and both fragments must use the
        // same parent FragmentManager.
        setFragmentResultListener("profile_success", FragmentResultListener(this, 8))
    }

    /**
     * Sets up the click listeners for the binding.
     */
    override fun setupListeners() {}

    override fun refreshData() {}

    /**
     * Called when the fragment is first created. Sets up the bindings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadProfileFromResponse()
    }

    /**
     * Called when the fragment becomes visible.
     * For a guest it resets the ViewPager page, then applies
     * `softInputMode` so that the layout resizes when the keyboard opens.
     */
    override fun onResume() {
        super.onResume()
        if (preference.isGuest()) {
            // Index 1 stays on the address page; any other index is set to page 0.
            if (binding.viewPager.currentItem == 1) {
                binding.viewPager.setCurrentItem(1)
            } else {
                binding.viewPager.setCurrentItem(0)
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
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ProfileTabBinding {
        val view = layoutInflater.inflate(R.layout.fragment_profile_tab, null, false)
        // As in the other bindings, missingId names the first view not found.
        var missingId = R.id.linearLayout
        run {
            val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.tabLayout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, missingId) ?: return@run
            missingId = R.id.viewPagerProfile
            val viewPagerProfile = ViewBindings.findChildViewById<ViewPager2>(view, missingId) ?: return@run
            return ProfileTabBinding(view as ConstraintLayout, linearLayout, tabLayout, viewPagerProfile)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
