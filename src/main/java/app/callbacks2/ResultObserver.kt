/*
 * Turns a Result delivered to an observer into a UI reaction, chosen by the fixed kind given at
 * construction. The kind selects the cast for target and the reaction: navigation with bundle
 * writers, an error message in a binding's error view, store refresh, web content loading or
 * logout. Most kinds act only when success is true, and a null result counts as failure. Each
 * instance holds only its target and kind, so one instance can be invoked for every value the
 * observed source emits.
 */
package app.callbacks2

import android.view.View
import app.actions.AccountEmailRunnable
import app.onboarding.NavigationBundleFiller
import app.binding.common.SwitchRunnable
import com.alvozo.databinding.AccountEmailBinding
import com.alvozo.databinding.CreateAccountBinding
import com.alvozo.databinding.FragmentUpdatePasswordBinding
import com.alvozo.databinding.FragmentProfileChangePasswordBinding as ProfileChangePasswordBinding
import com.alvozo.databinding.ProfileEmailBinding
import com.alvozo.databinding.ProfilePhoneBinding
import com.alvozo.databinding.ResetPasswordBinding
import com.alvozo.databinding.SetNewPasswordBinding
import com.alvozo.databinding.DralelioDetailBinding
import com.alvozo.databinding.TermsAndConditionsBinding
import app.image.ImageLoader as EmptyBridge
import app.onboarding.NoOpRunnable
import app.profile.NavigateBundleAction
import app.runnables.ResultRunnable
import app.session.UserProfileStore
import app.utils.ContextUtils
import app.web.FragmentWebViewClient
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.entries.DigitalReceiptsFragment
import com.alvozo.fragments.home.ChangeStoreLocatorFragment
import com.alvozo.fragments.home.UpdatePasswordFragment
import com.alvozo.fragments.onboarding.AccountGetEmailFragment
import com.alvozo.fragments.onboarding.CreateAccountFragment
import com.alvozo.fragments.onboarding.ResetPasswordFragment
import com.alvozo.fragments.onboarding.SetNewPasswordFragment
import com.alvozo.fragments.onboarding.TermsAndConditionsFragment
import com.alvozo.fragments.profile.ProfileChangePasswordFragment
import com.alvozo.fragments.profile.ProfileEmailUpdateFragment
import com.alvozo.fragments.profile.ProfilePhoneUpdateFragment
import com.alvozo.fragments.profile.ProfileSuccessFragment
import com.alvozo.fragments.sweepstakes.DralelioDetailFragment
import com.alvozo.fragments.sweepstakes.DralelioEligibleTransactionsFragment
import com.alvozo.model.response.CMSPagesResponse
import com.alvozo.model.response.Result

// Observer lambdas for fragment results
class ResultObserver(val target: Any, val kind: Int) : (Any?) -> Unit {
    /**
     * Each kind expects its own target type; a target of another type throws ClassCastException.
     * Kinds 0-16 and 20 are used; any other kind does nothing.
     */
    override fun invoke(p1: Any?): Unit = when (kind) {
        // Kind 0 navigates only on success; a failed or null result is dropped without any
        // message.
        0 -> {
            val result = p1 as Result<*>?
            if (result?.success == true) {
                ContextUtils.navigateWithArgs(target as DigitalReceiptsFragment, R.id.digitalReceiptsFragment, R.id.action_digitalReceiptsFragment_to_thankYouFragment, ReceiptBundleWriter(result, 0))
            }
            // Each branch ends in Unit so the when expression used as the body has type Unit
            // whatever the last call returns.
            Unit
        }
        1 -> {
            // Kinds 1 to 3 navigate without checking success, even for a null result; they differ
            // only in target type and the number given to ReceiptBundleWriter.
            ContextUtils.navigateWithArgs(target as OrdersFragment2, R.id.receiptDescriptionFragment, R.id.action_receiptDescriptionFragment_to_thankYouFragment, ReceiptBundleWriter(p1 as Result<*>?, 1))
            Unit
        }
        2 -> {
            ContextUtils.navigateWithArgs(target as DigitalReceiptFragment, R.id.receiptDescriptionFragment, R.id.action_receiptDescriptionFragment_to_thankYouFragment, ReceiptBundleWriter(p1 as Result<*>?, 2))
            Unit
        }
        3 -> {
            ContextUtils.navigateWithArgs(target as OrdersListFragment, R.id.receiptDescriptionFragment, R.id.action_receiptDescriptionFragment_to_thankYouFragment, ReceiptBundleWriter(p1 as Result<*>?, 3))
            Unit
        }
        4 -> {
            val result = p1 as Result<*>?
            val fragment = target as ChangeStoreLocatorFragment
            // On success the store list is cleared before the refresh, which uses the preferred
            // store id from the session store; that store must be a UserProfileStore or the cast
            // throws.
            if (result?.success == true) {
                fragment.clearStoreList()
                fragment.getStoreSearchViewModel().refreshStore((fragment.sessionStore() as UserProfileStore).preferredStore.id)
            } else {
                // A null result also takes this branch, passing a null message.
                EmptyBridge.showMessage(fragment.requireContext(), result?.message)
            }
            Unit
        }
        5 -> {
            val result = p1 as Result<*>?
            val fragment = target as UpdatePasswordFragment
            // Success passes NoOpRunnable.INSTANCE as the bundle argument; failure, including a
            // null result, shows the message in the binding's error view.
            if (result?.success == true) ContextUtils.navigateWithArgs(fragment, R.id.updatePasswordFragment, R.id.action_updatePasswordFragment_to_accountSuccessFragment, NoOpRunnable.INSTANCE)
            else (fragment.binding as FragmentUpdatePasswordBinding).errorView.showError(result?.message)
            Unit
        }
        6 -> {
            val result = p1 as Result<*>?
            val fragment = target as AccountGetEmailFragment
            // The success step is posted to the fragment's view rather than run at once, so it
            // runs later on the main thread; if the view is null, nothing is posted.
            if (result?.success == true) fragment.view?.post(AccountEmailRunnable(fragment))
            else (fragment.binding as AccountEmailBinding).errorView.showError(result?.message)
            Unit
        }
        7 -> {
            val result = p1 as Result<*>?
            val fragment = target as CreateAccountFragment
            if (result?.success == true) {
                // Both events are recorded right away, before ResultRunnable is posted with 3 and
                // false, so they are logged even if the view is gone.
                fragment.eventLogger().logEvent("Registration Initiated")
                fragment.analytics().trackEvent(fragment.requireContext(), "registration_initiated")
                fragment.view?.post(ResultRunnable(fragment, result, 3, false))
            } else (fragment.binding as CreateAccountBinding).errorView.showError(result?.message)
            Unit
        }
        8 -> {
            val result = p1 as Result<*>?
            val fragment = target as ResetPasswordFragment
            // On success the set-new-password screen gets its arguments from
            // NavigationBundleFiller built with 1, the result and the fragment.
            if (result?.success == true) ContextUtils.navigateWithArgs(fragment, R.id.resetPasswordFragment, R.id.action_resetPasswordFragment_to_setNewPasswordFragment, NavigationBundleFiller(1, result, fragment))
            else (fragment.binding as ResetPasswordBinding).errorView.showError(result?.message)
            Unit
        }
        9 -> {
            val result = p1 as Result<*>?
            val fragment = target as SetNewPasswordFragment
            if (result?.success == true) {
                // Only an origin equal to "login" returns to the login screen; any other origin
                // posts SwitchRunnable with 4.
                if (fragment.viewModel.origin == "login") ContextUtils.navigate(fragment, R.id.setNewPasswordFragment, R.id.action_setNewPasswordFragment_to_loginFragment)
                else fragment.view?.post(SwitchRunnable(fragment, 4))
            } else (fragment.binding as SetNewPasswordBinding).errorView.showError(result?.message)
            Unit
        }
        10 -> {
            val result = p1 as Result<*>?
            if (result?.success == true) {
                // The target is cast only inside the success branch, so a wrong target type throws
                // only for a successful result; the same holds for kind 14.
                val fragment = target as TermsAndConditionsFragment
                (fragment.binding as TermsAndConditionsBinding).webView.settings.javaScriptEnabled = true
                (fragment.binding as TermsAndConditionsBinding).webView.settings.cacheMode = 2
                (fragment.binding as TermsAndConditionsBinding).webView.setWebViewClient(FragmentWebViewClient(fragment, 2))
                // The web view gets JavaScript, cache mode and its client before any load. With
                // type "link" the content is loaded as a URL and the progress bar is shown. Any
                // other type, or null data, renders the content as inline HTML. Missing content
                // becomes an empty string on both paths.
                if ((result.data as CMSPagesResponse?)?.type == "link") {
                    (fragment.binding as TermsAndConditionsBinding).pbTerms.visibility = View.VISIBLE
                    (fragment.binding as TermsAndConditionsBinding).webView.loadUrl((result.data as CMSPagesResponse?)?.content ?: "")
                } else (fragment.binding as TermsAndConditionsBinding).webView.loadDataWithBaseURL(null, (result.data as CMSPagesResponse?)?.content ?: "", "text/html", "UTF-8", null)
            }
            Unit
        }
        11 -> {
            val result = p1 as Result<*>?
            val fragment = target as ProfileChangePasswordFragment
            // On success the change-PIN screen gets NavigateBundleAction.profileChangePin as its
            // bundle argument.
            if (result?.success == true) ContextUtils.navigateWithArgs(fragment, R.id.profileChangePasswordFragment, R.id.action_profileChangePasswordFragment_to_profileChangePinFragment, NavigateBundleAction.profileChangePin)
            else (fragment.binding as ProfileChangePasswordBinding).errorView.showError(result?.message)
            Unit
        }
        12 -> {
            val result = p1 as Result<*>?
            val fragment = target as ProfileEmailUpdateFragment
            if (result?.success == true) fragment.view?.post(ResultRunnable(fragment, result, 5, false))
            else {
                (fragment.binding as ProfileEmailBinding).errorView.showError(result?.message)
                // After showing the error, the screen is popped through the back-pressed
                // dispatcher, so the user leaves it; kind 13 does the same for phone updates.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            Unit
        }
        13 -> {
            val result = p1 as Result<*>?
            val fragment = target as ProfilePhoneUpdateFragment
            if (result?.success == true) fragment.view?.post(ResultRunnable(fragment, result, 6, false))
            else {
                (fragment.binding as ProfilePhoneBinding).errorView.showError(result?.message)
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            Unit
        }
        14 -> {
            val result = p1 as Result<*>?
            if (result?.success == true) {
                val fragment = target as ProfileSuccessFragment
                // NavigationBundleFiller here takes the fragment first and 6 last, unlike kind 8,
                // which passes 1 first and the fragment last.
                ContextUtils.navigateWithArgs(fragment, R.id.profileSuccessFragment, R.id.action_profileSuccessFragment_to_profileTabsFragment, NavigationBundleFiller(fragment, result, 6))
            }
            Unit
        }
        15 -> {
            val result = p1 as Result<*>?
            val fragment = target as DralelioDetailFragment
            // Failure writes to the binding's apiView rather than an errorView.
            if (result?.success == true) ContextUtils.navigate(fragment, R.id.dralelioDetailFragment, R.id.action_dralelioDetailFragment_to_sweepstakesSuccessFragment)
            else (fragment.binding as DralelioDetailBinding).apiView.showError(result?.message)
            Unit
        }
        16 -> {
            // Kind 16 checks only for non-null, so a failed result still navigates to the
            // sweepstakes success screen with ReceiptBundleWriter kind 5.
            val result = p1 as Result<*>?
            if (result != null) ContextUtils.navigateWithArgs(target as DralelioEligibleTransactionsFragment, R.id.dralelioEligibleTransactionsFragment, R.id.action_dralelioEligibleTransactionsFragment_to_sweepstakesSuccessFragment, ReceiptBundleWriter(result, 5))
            Unit
        }
        20 -> {
            // The value is cast but never read: null passes, a non-Result throws before logout,
            // and any Result logs out whether it succeeded or not.
            p1 as Result<*>?
            (target as HomeActivity).logout()
            Unit
        }
        // Kinds 17-19 and the default were kotlin-reflect descriptor lambdas; the library's own kinds were left out.
        else -> Unit
    }
}
