/*
 * Shows terms or privacy text loaded through the view model. setupViews copies seven string
 * arguments into view model fields, then calls checkAccount with either "privacy-policy" or
 * "terms-condition", and observeViewModel observes refreshState. The WebView in the binding is
 * destroyed when the view is torn down.
 */
package com.alvozo.onboarding.fragments.login

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import cb.TermsBindingFragment
import com.bumptech.glide.d_2
import com.alvozo.R
import com.alvozo.base.viewmodel.AuthViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import ma.FragmentTermsConditionsBinding
import qa.RefreshObserver

class TermsAndConditionsFragment : TermsBindingFragment<FragmentTermsConditionsBinding>() {
    val authViewModel: AuthViewModel by viewModels()

    companion object {
        const val defaultValue = 0
    }

    override fun setupClickListeners() {

    }

    override fun observeViewModel() {
        authViewModel.refreshState.observe(this, RefreshObserver(this, 9))
    }

    override fun setupViews() {
        // requireArguments throws if the fragment has no arguments. A missing key gives null,
        // which toString turns into the text "null" rather than leaving the field null.
        authViewModel.referralCode = requireArguments().getString("arg_from").toString()
        authViewModel.password = requireArguments().getString("CAME_FROM").toString()
        authViewModel.zipCode = requireArguments().getString("otp_token").toString()
        authViewModel.firstName = requireArguments().getString("dial_code").toString()
        authViewModel.lastName = requireArguments().getString("first_name").toString()
        authViewModel.mobileNumber = requireArguments().getString("last_name").toString()
        authViewModel.otpCode = requireArguments().getString("phone_registration").toString()
        // Only an exact match picks the privacy page; any other value, including "null" from a
        // missing argument, requests terms-condition.
        if (authViewModel.password == "Privacy policy") {
            authViewModel.checkAccount("privacy-policy")
        } else {
            authViewModel.checkAccount("terms-condition")
        }
    }

    override fun onDestroyView() {
        // Destroyed before the superclass teardown runs, while binding still gives access to the
        // WebView.
        binding.webView.destroy()
        super.onDestroyView()
    }

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_terms_conditions, group, false)
        // The progress bar is checked first with id already set to it, and the web view's id is
        // set only after its lookup fails, so the thrown message names whichever view was missing.
        var id = R.id.pbTerms
        val pbTerms = d_2.l(view, R.id.pbTerms) as ProgressBar?
        if (pbTerms != null) {
            val root = view as ApiViewStateConstraintLayout
            val webView = d_2.l(view, R.id.webView) as WebView?
            if (webView != null) {
                // The root layout fills both the first and third binding slots.
                return FragmentTermsConditionsBinding(root, pbTerms, root, webView)
            }
            id = R.id.webView
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
