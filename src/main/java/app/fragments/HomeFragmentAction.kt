/*
 * Runs one home-screen action chosen by the constructor index each time it is invoked. The actions
 * are loading data and store text, building a notification permission request, ending a refresh
 * after updating store status, handling a search bar tap with analytics and navigation, or
 * navigating to one of two other destinations. Every branch except the permission one returns
 * Unit; that branch returns whatever build produces.
 */
package app.fragments

import android.Manifest
import androidx.lifecycle.viewModelScope
import app.account.loadProfileAndSummary
import app.api.LoadingState
import app.clicks.NavigationBundleAction
import app.navigation.navigateTo
import app.navigation.navigateWithArgs
import app.util.permissionsBuilder
import apptentive.com.android.feedback.Apptentive
import com.alvozo.fragments.home.HomeFragment
import kotlinx.coroutines.launch

class HomeFragmentAction(
    private val fragment: HomeFragment, 
    private val newAction: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when(newAction) {
            0 -> {
                val b = fragment
                if(b.preference.isRegistered()) {
                    val viewModel = b.alertsViewModel
                    // both profile and order summary start out loading
                    viewModel.submitState.value = Pair(LoadingState(), LoadingState())
                    // The pair is set before the coroutine starts, so observers see the loading
                    // pair before loadProfileAndSummary runs in the view model's scope.
                    viewModel.viewModelScope.launch {
                        viewModel.loadProfileAndSummary()
                    }
                    // The profile, summary and wishlist loads happen only for registered users,
                    // while the store text loads for everyone; both loads are keyed by the stored
                    // preferred store id.
                    b.stateViewModel.loadWishlistPage(b.preference.preferredStore.id)
                }
                b.customerViewModel.loadStoreText(b.preference.preferredStore.id)
                Unit
            }
            1 -> {
                fragment.permissionsBuilder(Manifest.permission.POST_NOTIFICATIONS).build()
            }
            2 -> {
                val b = fragment
                b.binding.swipeRefresh.isRefreshing = false
                b.updateStoreStatus()
                Unit
            }
            3 -> {
                val b = fragment
                val context = b.requireContext()
                b.onSearchBarTapped()
                // The tap reaches every tracker as Searchbar_Tapped except the last, which logs
                // click_searchbar, and navigation happens only after all of them.
                Apptentive.engage("Searchbar_Tapped")
                b.branchManager.trackEvent(
                    context = context,
                    eventName = "Searchbar_Tapped"
                )
                b.brazeManager.trackEvent("Searchbar_Tapped")
                b.firebaseManager.trackEvent(null, "click_searchbar")
                b.navigateWithArgs(2131362506, 2131361897, NavigationBundleAction(1))
                Unit
            }
            4 -> {
                val action = NavigationBundleAction(3)
                fragment.navigateWithArgs(2131362506, 2131361896, action)
                Unit
            }
            else -> {
                fragment.navigateTo(2131362506, 2131361898)
                Unit
            }
        }
    }
}
