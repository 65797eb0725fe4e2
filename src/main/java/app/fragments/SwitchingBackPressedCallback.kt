package app.fragments

import androidx.activity.OnBackPressedCallback

import com.alvozo.activity.HomeActivity
import com.alvozo.activity.OnBoardingActivity
import com.alvozo.fragments.home.ChangeStoreLocatorFragment
import com.alvozo.fragments.home.UpdatePasswordFragment
import com.alvozo.fragments.search.SearchFragment

import app.session.PreferenceStore as Preferences
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment

/**
 * Dispatches back presses by kind, casting the stored target to the type that kind expects. The
 * NavController constructor uses kind 6 and starts disabled, the lambda constructor uses kind 3,
 * and the target constructor starts enabled with a kind the caller chooses. A target whose type
 * does not match its kind throws ClassCastException only when a back press arrives.
 */
class SwitchingBackPressedCallback private constructor(val `this`: Any?, val kind: Int, enabled: Boolean) : OnBackPressedCallback(enabled) {

    constructor(target: Any?, kind: Int) : this(target, kind, true)

    constructor(navController: NavController) : this(navController, 6, false)

    constructor(enabled: Boolean, onBackPressed: (OnBackPressedCallback) -> Unit) : this(onBackPressed, 3, enabled)

    override fun handleOnBackPressed() {

        when (kind) {
            0 -> {
                val fragment = `this` as ChangeStoreLocatorFragment
                // With hideBack set, the whole activity closes instead of moving up in the
                // locator's navigation.
                if (fragment.hideBack) fragment.requireActivity().finish() else {
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
            }
            1 -> (`this` as UpdatePasswordFragment).requireActivity().finish()
            2 -> {
                with(`this` as SearchFragment) {
                    NavHostFragment.findNavController(this).navigateUp()

                    // Navigation goes up first. The shared HomeActivity search box is cleared only
                    // when its text differs from lastQuery, so going back with the same query
                    // keeps it.
                    val query = lastQuery

                    if (query != (requireActivity() as HomeActivity).getSearchEditText()?.text.toString()
                    ) {
                        (requireActivity() as HomeActivity).getSearchEditText()?.text?.clear()
                    }
                }
            }
            // The stored lambda receives this callback itself as its argument.
            3 -> (`this` as (OnBackPressedCallback) -> Unit).invoke(this)
            4 -> {
                val activity = `this` as HomeActivity
                // An expanded bottom sheet takes the back press and has its state set to 4 instead
                // of navigating.
                if (activity.isBottomSheetExpanded) {
                    activity.bottomSheetBehavior.state = 4
                } else {
                    val destination = activity.navController.currentDestination
                    // At the graph's start destination the activity finishes; anywhere else one
                    // entry is popped.
                    if (destination != null && destination.id == activity.navController.graph.startDestinationId) {
                        activity.finish()
                    } else {
                        activity.navController.popBackStack()
                    }
                }
            }
            5 -> {
                val activity = `this` as OnBoardingActivity
                val navController = activity.navController
                // The destination is read before onNavigateBack runs, so the checks below use the
                // screen shown when back was pressed.
                val destinationId = navController.currentDestination?.id
                activity.onNavigateBack()
                val pinRequired = Preferences.getString("is_new_user_set_pin_required")
                // Only these two destinations close the whole task; elsewhere go back if there is a previous entry
                if ((pinRequired.isNullOrEmpty() || !pinRequired.toBoolean() || destinationId != 2131362929)
                    && destinationId != 2131361844
                ) {
                    // The current top entry is skipped, then the search looks for an earlier entry
                    // whose destination is not a NavGraph. If one exists the stack is popped,
                    // otherwise the activity finishes.
                    val iterator = navController.currentBackStack.value.reversed().iterator()
                    if (iterator.hasNext()) {
                        iterator.next()
                    }
                    val previousEntry = iterator.asSequence().firstOrNull { it.destination !is NavGraph }
                    if (previousEntry != null) {
                        navController.popBackStack()
                        return
                    }
                    activity.finish()
                    return
                }
                // finishAffinity runs for destination 2131361844 in every case, and for 2131362929
                // only while the stored pin flag parses as true.
                activity.finishAffinity()
            }
            else -> (`this` as NavController).navigateUp()
        }

    }

}
