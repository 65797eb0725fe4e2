/*
 * Routes clicks on the home screen by matching the clicked view's id against fixed ids, and
 * ignores ids that match no branch. Each branch does one of four things: navigates through
 * NavigationHelper, asks HomeActivity.checkStoreStatus to run a HomeFragmentAction code, refreshes
 * the fragment's data, or toggles the marquee. HomeFragment supplies the state that the branches
 * read: preferences, view models and the event tracker. The product-banner branch builds a
 * NavigationArgs of kind 0, which carries the product type and document for the destination
 * bundle.
 */
package app.fragments

import android.view.View
import app.clicks.NavigationBundleAction
import app.utils.ContextUtils as NavigationHelper
import app.session.UserProfileStore
import app.listeners.SingleClickListener
import app.account.ProfileViewModel
import apptentive.com.android.feedback.Apptentive
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.home.HomeFragment
import com.alvozo.model.response.ProductResponse

/**
 * On HomeFragment clicked events
 */
class HomeClickListener(
    val homeFragment: HomeFragment,
) : SingleClickListener() {

    /**
     * Casting the activity to HomeActivity throws if the fragment is hosted elsewhere, and
     * requireActivity throws if the fragment is detached.
     */
    override fun onSingleClick(view: View) {
        when (view.id) {
            2131362202 -> NavigationHelper.navigate(homeFragment, 2131362506, 2131361893)
            2131362216 -> NavigationHelper.navigate(homeFragment, 2131362506, 2131361899)
            // Store-dependent actions go through checkStoreStatus with a HomeFragmentAction. This
            // id passes code 4, and the branches below pass 5 and 3.
            2131362220 -> homeFragment.requireActivity().let { activity ->
                (activity as HomeActivity).checkStoreStatus(
                    stateAction = HomeFragmentAction(
                        fragment = homeFragment,
                        newAction = 4
                    )
                )
            }
            2131362221 -> {
                // isAdded guards the requireActivity and requireContext calls below, which throw
                // when the fragment is detached, so a click on a detached fragment does nothing.
                if (homeFragment.isAdded) {
                    homeFragment.apply {
                        // A guest gets a sign-in prompt. A signed-in user gets prepareNavigation,
                        // then the savings event logged to both Apptentive and the event tracker,
                        // then navigation.
                        if (!(preference as UserProfileStore).isGuest()) {
                            prepareNavigation()
                            Apptentive.engage("total_savings_opened")
                            eventTracker.trackEvent(requireContext(), "total_savings_opened")
                            NavigationHelper.navigate(this, 2131362506, 2131361894)
                        } else {
                            (requireActivity() as HomeActivity).promptSignIn()
                        }
                    }
                }
            }
            // The fragment is refreshed and store text is reloaded for every user, but the profile
            // is reloaded only for users who are not guests.
            2131362420 -> {
                homeFragment.refreshContent()
                if (!(homeFragment.preference as UserProfileStore).isGuest()) {
                    (homeFragment.homeViewModel.value as ProfileViewModel).loadProfile()
                }
                homeFragment.customerViewModel.loadStoreText(
                    (homeFragment.preference as UserProfileStore).preferredStore.id
                )
            }
            2131362569 -> homeFragment.requireActivity().let { activity ->
                (activity as HomeActivity).checkStoreStatus(
                    stateAction = HomeFragmentAction(
                        fragment = homeFragment,
                        newAction = 5
                    )
                )
            }
            2131362581 -> {
                // as? yields null when the host is not a HomeActivity or the fragment is detached,
                // and the toggle is then skipped.
                val activity = homeFragment.activity as? HomeActivity
                activity?.toggleMarquee()
            }
            2131362850 -> {
                homeFragment.stopSlideshow()
                // The tapped view's tag must hold a product Document, or this cast throws.
                val document = view.tag as ProductResponse.Hit.Document
                val isWoW = document.isWOW
                val isWeekly = document.isWeekly

                // since WoW has priority over weekly
                val type = if (isWoW == true) "wow-alert" else if (isWeekly == true) "promotional-ads" else "configurable-ads"

                // Example: a document with isWOW true and isWeekly true gets "wow-alert", and one
                // with both null gets "configurable-ads". NavigationArgs kind 0 carries this type
                // and the document, and invoked with a Bundle it writes them in.
                NavigationHelper.navigateWithArgs(
                    homeFragment,
                    2131362506,
                    2131361895,
                    NavigationArgs(0, type, document)
                )
            }
            2131362906 -> {
                homeFragment.requireActivity().let { activity ->
                    (activity as HomeActivity).checkStoreStatus(
                        stateAction = HomeFragmentAction(
                            fragment = homeFragment,
                            newAction = 3
                        )
                    )
                }
            }
            // This id triggers the same action code 3 as the branch above.
            2131362915 -> {
                homeFragment.requireActivity().let { activity ->
                    (activity as HomeActivity).checkStoreStatus(
                        stateAction = HomeFragmentAction(
                            fragment = homeFragment,
                            newAction = 3
                        )
                    )
                }
            }
            2131363060 -> {
                // This id passes a NavigationBundleAction with caseId 2 rather than a
                // NavigationArgs.
                NavigationHelper.navigateWithArgs(
                    homeFragment,
                    2131362506,
                    2131361892,
                    NavigationBundleAction(caseId = 2)
                )
            }
        else -> {}
        }
    }
}
