/*
 * Routes clicks on the dralelio detail screen by view id, reading the fragment's state at the
 * moment of the click. The participate views open the details destination when the user is already
 * entered, and otherwise start a participation request through the view model. The terms views
 * open the terms destination, and the secondary action loads history. The link view sends the
 * dralelio's additional-entry deeplink to the fragment's deeplink manager. Navigation arguments
 * come from NavigationArgsBuilder, with index 0 for details and 1 for terms, and ids that match no
 * branch do nothing.
 */
package app.dralelio

import android.net.Uri
import android.view.View
import androidx.lifecycle.viewModelScope
import app.account.ParticipateDralelioContinuation
import app.api.LoadingState
import app.listeners.SingleClickListener
import app.navigation.navigate
import app.tasks.TaskExecutor
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.sweepstakes.DralelioDetailFragment
import com.alvozo.model.response.DralelioParticipation
import kotlinx.coroutines.launch
import logging.Logger

class DetailClickListener(val fragment: DralelioDetailFragment) : SingleClickListener() {
    override fun onSingleClick(view: View) {
        when (view.id) {
            R.id.participateText, R.id.button -> {
                val dralelio = fragment.dralelio
                // Counts as entered only when the state is TRANSACTION_ENTRY_RECEIVED. A missing
                // dralelio counts as not entered.
                var isEntered = false
                dralelio?.let {
                    isEntered =
                        it.userParticipationState == DralelioParticipation.TRANSACTION_ENTRY_RECEIVED
                }
                // An entered user gets the details destination with index 0 arguments, which carry
                // the dralelio and store ids.
                if (isEntered) {
                    fragment.navigate(
                        R.id.dralelioDetailFragment,
                        R.id.action_dralelio_details,
                        NavigationArgsBuilder(fragment, 0)
                    )
                } else {
                    val viewModel = fragment.viewModel
                    val dralelioId = fragment.dralelioId ?: 0
                    // participateState gets a new LoadingState before the coroutine starts, so its
                    // observers see that value before any result the request produces.
                    viewModel.participateState.value = LoadingState()
                    // The continuation runs as the coroutine block in viewModelScope, so it is
                    // tied to the view model rather than to the click or the view; a missing
                    // dralelioId is sent as 0.
                    viewModel.viewModelScope.launch(
                        block = ParticipateDralelioContinuation(viewModel, dralelioId, null)
                    )
                }
            }

            // Both views use index 1 arguments, which put the whole dralelio parcelable in the
            // bundle rather than its ids.
            R.id.termsText, R.id.learnMore -> {
                fragment.navigate(
                    R.id.dralelioDetailFragment,
                    R.id.action_dralelio_terms,
                    NavigationArgsBuilder(fragment, 1)
                )
            }

            R.id.secondaryActionText -> {
                // The store id is passed as is, possibly null, while the dralelio id defaults to
                // 0.
                fragment.viewModel.loadHistory(
                    fragment.storeId,
                    fragment.dralelioId ?: 0
                )
            }

            R.id.link -> {
                // A null dralelio, a null link and a link that is blank after trimming all reach
                // the empty check below; for example "  " trims to "" and takes the log-and-return
                // path.
                val url = fragment.dralelio?.additionalEntryDeeplink?.trim()
                // Nothing is opened on this path; it only logs "DeepLink" and calls
                // TaskExecutor.check() before returning.
                if (url.isNullOrEmpty()) {
                    Logger.log("DeepLink")
                    TaskExecutor.check()
                    return
                }

                val uri = Uri.parse(url)
                // The nav controller is only available from HomeActivity, so any other host
                // activity takes the same log-and-return path.
                val activity = fragment.requireActivity() as? HomeActivity
                if (activity == null) {
                    Logger.log("DeepLink")
                    TaskExecutor.check()
                    return
                }

                val deeplinkManager = fragment.deeplinkManager
                val context = fragment.requireActivity()
                val navController = activity.navController

                val branchPackages = listOf(
                    "com.sampleshop.loyaltyapp.branch",
                    "com.sampleshop.loyaltyapp.qa.branch"
                )

                // The scheme is compared ignoring case, and a null scheme matches neither entry; a
                // match is handed to handleBranchLink and ends the click.
                if (branchPackages.any { it.equals(uri.scheme, ignoreCase = true) }) {
                    deeplinkManager.handleBranchLink(
                        activity = context,
                        url = uri.toString(),
                        navController = navController
                    )
                    return
                }

                // This is a substring test on the host, so any host containing that text also goes
                // to handleBranchLink, and a null host skips it.
                if (uri.host?.contains("sampleshop.app.example") == true) {
                    deeplinkManager.handleBranchLink(
                        activity = context,
                        url = uri.toString(),
                        navController = navController
                    )
                    return
                }

                val appPackages = listOf(
                    "com.sampleshop.loyaltyapp",
                    "com.sampleshop.loyaltyapp.qa"
                )

                // Links that reach this point are passed to handleDeepLink only when their scheme
                // equals one of the two app package names, ignoring case; for example an https
                // link with another host, or a link with no scheme, ends the click with nothing
                // done.
                val scheme = uri.scheme
                if (scheme != null && appPackages.isNotEmpty()) {
                    val matched = appPackages.any { it.equals(scheme, ignoreCase = true) }
                    if (!matched) return

                    deeplinkManager.handleDeepLink(
                        context = context,
                        url = uri.toString(),
                        navController = navController
                    )
                }

            }
        }
    }
}
