/*
 * Collects a phone number and country code for a password reset, and moves to the new-password
 * screen once the view model's reset state reports success. One click handler serves both the
 * country-code field and the OTP button. A fragment result keyed "country_code" writes a chosen
 * code back into that field. Observers send errors and loading to the root view, and on success
 * forward the session id and the incoming "arg_from" value as arguments.
 */
package com.alvozo.onboarding.fragments.password

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.base.viewmodel.AuthViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import db.BaseFragment
import ma.ResetPasswordBinding

class ResetPasswordFragment: BaseFragment<ResetPasswordBinding>() {

    private val viewModel by viewModels<AuthViewModel>()

    // Binds the inflated layout; fails on the first required view that is missing.
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ResetPasswordBinding {
        val view = inflater.inflate(R.layout.fragment_reset_password, container, false)
        // missingId is moved forward just before each lookup, so when a lookup returns null the
        // exception names that exact view; e.g. if etPhoneNumber is absent, missingId already
        // holds R.id.etPhoneNumber.
        var missingId = R.id.appCompatImageView
        // Some views, such as this image, flPhoneNumber, ivLogo and the two labels, are only
        // checked for presence and are not kept in the binding.
        if ((com.bumptech.glide.d_2.l(view, R.id.appCompatImageView) as AppCompatImageView?) != null) {
            missingId = R.id.btnRequestOtp
            val btnRequestOtp = com.bumptech.glide.d_2.l(view, R.id.btnRequestOtp) as AppCompatButton?
            if (btnRequestOtp != null) {
                missingId = R.id.ccp
                val ccp = com.bumptech.glide.d_2.l(view, R.id.ccp) as AppCompatTextView?
                if (ccp != null) {
                    missingId = R.id.etPhoneNumber
                    val etPhoneNumber = com.bumptech.glide.d_2.l(view, R.id.etPhoneNumber) as AppCompatEditText?
                    if (etPhoneNumber != null) {
                        missingId = R.id.flPhoneNumber
                        if ((com.bumptech.glide.d_2.l(view, R.id.flPhoneNumber) as FrameLayout?) != null) {
                            missingId = R.id.ivLogo
                            if ((com.bumptech.glide.d_2.l(view, R.id.ivLogo) as AppCompatImageView?) != null) {
                                missingId = R.id.rootResetPin
                                val rootResetPin =
                                    com.bumptech.glide.d_2.l(view, R.id.rootResetPin) as ApiViewStateConstraintLayout?
                                if (rootResetPin != null) {
                                    missingId = R.id.tvLblDesc
                                    if ((com.bumptech.glide.d_2.l(view, R.id.tvLblDesc) as MaterialTextView?) != null) {
                                        missingId = R.id.tvLblLogin
                                        if ((com.bumptech.glide.d_2.l(view, R.id.tvLblLogin) as MaterialTextView?) != null) {
                                            // The root is cast to NestedScrollView, so a layout
                                            // with any other root type fails here with a
                                            // ClassCastException rather than the message below.
                                            return ResetPasswordBinding(
                                                view as NestedScrollView,
                                                btnRequestOtp,
                                                ccp,
                                                etPhoneNumber,
                                                rootResetPin
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun readArguments() {
        // A missing "arg_from" does not fail: toString on the null value stores the text "null" as
        // referralCode.
        viewModel.referralCode = requireArguments().getString("arg_from").toString()
    }

    override fun setListeners() {

        // Any result posted under "country_code" replaces the field's text with its "code" entry,
        // and that text is what the OTP request later reads as the dialing code.
        setFragmentResultListener("country_code") { _, bundle ->
            binding.ccp.text = bundle.get("code").toString()
        }

        binding.ccp.setOnClickListener(onClickListener)
        binding.btnRequestOtp.setOnClickListener(onClickListener)
        // Formatting always follows US number rules, whatever code the ccp field shows.
        binding.etPhoneNumber.addTextChangedListener(PhoneNumberFormattingTextWatcher("US"))
    }

    override fun observeViewModel() {
        viewModel.errorEvents.observe(this) {
            baseViewModel?.handleErrorEvent(binding.rootResetPin, it)
        }
        viewModel.resetState.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    log("observer status: ${it.message}", TAG)
                    // These keys match what SetNewPasswordFragment reads, so sessionId and
                    // referralCode reach the next screen; renaming a key on one side only breaks
                    // that hand-off.
                    val bundle: Bundle = bundleOf(
                        "customer_id" to viewModel.sessionId,
                        "arg_from" to viewModel.referralCode
                    )
                    findNavController().navigate(
                        R.id.action_resetPasswordFragment_to_setNewPasswordFragment, bundle
                    )
                }
                Status.ERROR -> {
                    baseViewModel?.handleApiError(binding.rootResetPin, it.message)
                }
                Status.LOADING -> {
                    baseViewModel?.handleLoading(binding.rootResetPin)
                }
            }
        }
    }

    /**
     * The listener branches on the clicked view's id, and hides the keyboard before either the
     * dialog opens or validation runs.
     */
    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.ccp -> {
                binding.ccp.apply {
                    hideKeyboard()
                    countryCodeDialog.showDialog(requireActivity())
                }
            }
            R.id.btnRequestOtp -> {
                binding.apply {
                    hideKeyboard()
                    // The ccp text is read at click time, so the code shown then is the one
                    // validated with the number.
                    validatePhoneNumber(etPhoneNumber, ccp.text.toString())
                }
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
