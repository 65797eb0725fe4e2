/*
 * Shows either the privacy policy or the terms in a WebView during onboarding. setupViews copies
 * seven string arguments into the AccountViewModel and asks it to load one of two documents,
 * chosen by the CAME_FROM argument. The privacyLive result goes to a FragmentStateObserver tied to
 * the view's lifecycle, and the WebView is destroyed before the base class takes down the view.
 */
package com.alvozo.fragments.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.alvozo.widget.ApiViewStateConstraintLayout
import dagger.hilt.android.AndroidEntryPoint
import com.alvozo.databinding.TermsAndConditionsBinding
import app.callbacks2.FragmentStateObserver
import app.onboarding.TermsAndConditionsFragmentBase
import app.account.AccountViewModel

/**
 * Hilt injects this fragment, and its AccountViewModel is scoped to the fragment through
 * viewModels.
 */
@AndroidEntryPoint
class TermsAndConditionsFragment :
    TermsAndConditionsFragmentBase<TermsAndConditionsBinding>() {

    //region ABSTRACT METHODS
    //region VIEW MODEL
    val accountViewModel: AccountViewModel by viewModels()

    //endregion
    override fun onDestroyView() {
        // Placed before super.onDestroyView, so the WebView is reached through the binding and
        // released before the base tears down the view.
        requireBinding().webView.destroy()
        super.onDestroyView()
    }

    override fun refreshData() {

    }

    override fun setupListeners() {

    }

    override fun setupObservers() {
        // Observing with viewLifecycleOwner stops delivery of the loaded document once the view is
        // destroyed.
        accountViewModel.privacyLive.observe(viewLifecycleOwner, FragmentStateObserver(this, 1))
    }

    override fun setupViews() {
        // An absent key gives the text "null" (getString's default below; arg_from is always passed).
        // Each property takes the argument under the key shown, whatever its own name.
        accountViewModel.itemId = requireArguments().getString("arg_from").toString()
        accountViewModel.emailId = requireArguments().getString("CAME_FROM", "null").toString()
        accountViewModel.companyName = requireArguments().getString("otp_token", "null").toString()
        accountViewModel.title = requireArguments().getString("dial_code", "null").toString()
        accountViewModel.phoneNumberWithoutCountryCode =
            requireArguments().getString("first_name", "null").toString()
        accountViewModel.address = requireArguments().getString("last_name", "null").toString()
        accountViewModel.city = requireArguments().getString("phone_registration", "null").toString()
        // The match is exact. "Privacy policy" loads privacy-policy, while any other value,
        // including "null" for a missing key, loads terms-condition.
        if (accountViewModel.emailId == "Privacy policy") {
            accountViewModel.loadProfile("privacy-policy")
        } else {
            accountViewModel.loadProfile("terms-condition")
        }
        //endregion

    }

    // Binds the layout's views and fails on the first required view that is missing
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TermsAndConditionsBinding {
        val view = inflater.inflate(2131558569, container, false)
        var missingId = 2131362788
        // The progress bar is looked up first, so if it is missing the error names it even if the
        // WebView is also absent.
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131362788)
        if (progressBar != null) {
            // The root is both the binding's root and one of its fields, so it is passed twice
            // below.
            val layout = view as ApiViewStateConstraintLayout
            val webView = ViewBindings.findChildViewById<WebView>(view, 2131363198)
            if (webView != null) {
                return TermsAndConditionsBinding(layout, progressBar, layout, webView)
            }
            // Set only after the WebView lookup fails, so in that case the exception names the
            // WebView instead of the progress bar.
            missingId = 2131363198
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
