package app.fragments

import androidx.activity.OnBackPressedCallback

import com.alvozo.activity.HomeActivity
import com.alvozo.activity.OnBoardingActivity
import com.alvozo.fragments.home.ChangeStoreLocatorFragment
import com.alvozo.fragments.home.UpdatePasswordFragment
import com.alvozo.fragments.search.SearchFragment

import session.Preferences

/**
 * Callbacks are enabled from the start, except the navController constructor, which starts
 * disabled.
 */
class SwitchingBackPressedCallback private constructor(val `this`: Any?, val kind: Int, enabled: Boolean) : OnBackPressedCallback(enabled) {

    constructor(target: Any?, kind: Int) : this(target, kind, true)

    constructor(navController: z0.A_2) : this(navController, 6, false)

    /**
     * Kind 3 hands this callback to the wrapped lambda.
     */
    constructor(enabled: Boolean, onBackPressed: (OnBackPressedCallback) -> Unit) : this(onBackPressed, 3, enabled)

    override fun handleOnBackPressed() {

        when (kind) {
            0 -> {
                val fragment = `this` as ChangeStoreLocatorFragment
                // With hideBack set, back closes the activity instead of navigating.
                if (fragment.hideBack) fragment.requireActivity().finish() else {
                    E3.u0_2.o(fragment).o()
                }
            }
            1 -> (`this` as UpdatePasswordFragment).requireActivity().finish()
            2 -> {
                with(`this` as SearchFragment) {
                    E3.u0_2.o(this).o()

                    val query = searchQuery

                    // The activity's search box is cleared only when it no longer matches this
                    // fragment's query.
                    if (query != (requireActivity() as HomeActivity).getSearchEditText()?.text.toString()
                    ) {
                        (requireActivity() as HomeActivity).getSearchEditText()?.text?.clear()
                    }
                }
            }
            3 -> (`this` as (OnBackPressedCallback) -> Unit).invoke(this)
            4 -> {
                val activity = `this` as HomeActivity
                // An expanded bottom sheet takes priority over navigation.
                if (activity.isBottomSheetExpanded) {
                    activity.bottomSheetBehavior.I(4)
                } else {
                    val destination = activity.navController.f()
                    // Back on the start destination finishes the activity; anywhere else it pops
                    // one entry.
                    if (destination != null && destination.h == activity.navController.h().l) {
                        activity.finish()
                    } else {
                        activity.navController.n()
                    }
                }
            }
            5 -> {
                val activity = `this` as OnBoardingActivity
                val navController = activity.navController
                // The destination is read before onNavigateBack, so the check uses the screen
                // where back was pressed.
                val destinationId = navController.f()?.h
                activity.onNavigateBack()
                val pinRequired = Preferences.getString("is_new_user_set_pin_required")
                // Only these two destinations close the whole task; elsewhere go back if there is a previous entry
                if ((pinRequired.isNullOrEmpty() || !pinRequired.toBoolean() || destinationId != 2131362929)
                    && destinationId != 2131361844
                ) {
                    // The current top entry is skipped, then the search looks for an earlier entry
                    // whose destination is not a z0.y_2. If one exists the stack is popped,
                    // otherwise the activity finishes.
                    val iterator = navController.g.reversed().iterator()
                    if (iterator.hasNext()) {
                        iterator.next()
                    }
                    val previousEntry = iterator.asSequence().firstOrNull { it.b !is z0.y_2 }
                    if (previousEntry != null) {
                        navController.n()
                        return
                    }
                    activity.finish()
                    return
                }
                activity.finishAffinity()
            }
            else -> (`this` as z0.A_2).o()
        }

    }

}
