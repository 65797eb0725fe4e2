/*
 * Lets the user enter passwords and submit them, either to verify a current password or to change
 * it, depending on the "arg_from" value passed in. Reading arguments sets the view model's
 * referralCode and sessionId and also picks the screen texts, so the binding must exist by then.
 * The button runs validateAndSubmit, which chooses between the verify step and the change step.
 * The view model's passwordState then drives loading and error display on the root view and
 * navigation to the success screen.
 */
package com.alvozo.onboarding.fragments.password

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.base.viewmodel.AuthViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import db.BaseFormFragment
import ma.SetNewPasswordBinding

class SetNewPasswordFragment : BaseFormFragment<SetNewPasswordBinding>() {

    private val viewModel: AuthViewModel by viewModels()

    // Binds the inflated layout; fails on the first required view that is missing.
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SetNewPasswordBinding {
        val view = inflater.inflate(R.layout.fragment_set_new_password, container, false)
        // Lookups run in a fixed order with missingId set just before each, so the exception names
        // the first absent view; three views are only checked and the other six go into the
        // binding.
        var missingId = R.id.btnSetPin
        val btnSetPin = com.bumptech.glide.d_2.l(view, R.id.btnSetPin) as AppCompatButton?
        if (btnSetPin != null) {
            missingId = R.id.etNewPin
            val etNewPin = com.bumptech.glide.d_2.l(view, R.id.etNewPin) as TextInputEditText?
            if (etNewPin != null) {
                missingId = R.id.etPin
                val etPin = com.bumptech.glide.d_2.l(view, R.id.etPin) as TextInputEditText?
                if (etPin != null) {
                    missingId = R.id.ivLogo
                    if ((com.bumptech.glide.d_2.l(view, R.id.ivLogo) as AppCompatImageView?) != null) {
                        missingId = R.id.rootSetPassword
                        val rootSetPassword =
                            com.bumptech.glide.d_2.l(view, R.id.rootSetPassword) as ApiViewStateConstraintLayout?
                        if (rootSetPassword != null) {
                            missingId = R.id.tvCurrentPin
                            if ((com.bumptech.glide.d_2.l(view, R.id.tvCurrentPin) as TextInputLayout?) != null) {
                                missingId = R.id.tvNewPin
                                if ((com.bumptech.glide.d_2.l(view, R.id.tvNewPin) as TextInputLayout?) != null) {
                                    missingId = R.id.tvResetPinDesc
                                    val tvResetPinDesc =
                                        com.bumptech.glide.d_2.l(view, R.id.tvResetPinDesc) as MaterialTextView?
                                    if (tvResetPinDesc != null) {
                                        missingId = R.id.tvSetPassword
                                        val tvSetPassword =
                                            com.bumptech.glide.d_2.l(view, R.id.tvSetPassword) as MaterialTextView?
                                        if (tvSetPassword != null) {
                                            return SetNewPasswordBinding(
                                                view as NestedScrollView,
                                                btnSetPin,
                                                etNewPin,
                                                etPin,
                                                rootSetPassword,
                                                tvResetPinDesc,
                                                tvSetPassword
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
        // A missing argument becomes the text "null" through toString, so referralCode then
        // matches neither "login" nor "user" and the non-login title is shown.
        viewModel.referralCode = requireArguments().getString("arg_from").toString()
        viewModel.sessionId = requireArguments().getString("customer_id").toString()
        // Only the title differs between branches: "login" gets the reset title and anything else
        // the set title, while the description and button texts are the same.
        if (viewModel.referralCode == "login") {
            binding.tvSetPassword.text = getString(R.string.reset_password)
            binding.tvResetPinDesc.text = getString(R.string.reset_password_description)
            binding.btnSetPin.text = getString(R.string.btn_set_password)
        } else {
            binding.tvSetPassword.text = getString(R.string.set_password)
            binding.tvResetPinDesc.text = getString(R.string.reset_password_description)
            binding.btnSetPin.text = getString(R.string.btn_set_password)
        }
    }

    override fun setListeners() {
        binding.btnSetPin.setOnClickListener(onClickListener)
    }

    override fun observeViewModel() {
        viewModel.errorEvents.observe(this) {
            baseViewModel?.handleErrorEvent(binding.rootSetPassword, it)
        }
        // Success goes straight to the success screen without arguments, and the SUCCESS branch
        // does not inspect the message.
        viewModel.passwordState.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    findNavController().navigate(
                        R.id.action_setNewPinFragment_to_resetPinSuccessFragment
                    )
                }
                Status.ERROR -> {
                    baseViewModel?.handleApiError(binding.rootSetPassword, it.message)
                }
                Status.LOADING -> {
                    baseViewModel?.handleLoading(binding.rootSetPassword)
                }
            }
        }
    }

    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.btnSetPin->{
                validateAndSubmit()
            }
        }
    }

    private fun validateAndSubmit(){

        binding.apply {
            // The verify path runs only for referralCode "user" while isFirstStepComplete holds
            // false; e.g. arg_from "login" always falls through to the change branch.
            if (viewModel.referralCode == "user" && !viewModel.isFirstStepComplete.value!!) {
                val password = etPin.text.toString().trim()
                // An empty current password (after trimming) reports DEFAULT_STATE to the active
                // observer and stops, so no verify request is made.
                if (password.isEmpty()) {
                    viewModel.getActiveObserver().onPasswordValidate(DEFAULT_STATE)
                    return
                }
                // For a non-empty value, the observer is told of success first, then the trimmed
                // text is stored on the view model and passed to verifyPassword.
                viewModel.getActiveObserver().onPasswordValidate(Constants.STATUS_SUCCESS)
                viewModel.password = etPin.text.toString().trim()
                viewModel.password.let { viewModel.verifyPassword(it ) }
            }else{
                // Both fields are trimmed and checked by validateNewPassword; only when it returns
                // true is the change sent, with type "password", the current password first and
                // the new one second.
                if (validateNewPassword(etPin.text.toString().trim(), etNewPin.text.toString().trim())) {
                    viewModel.doAssignedTo(
                        "password",
                        etPin.text.toString().trim(),
                        etNewPin.text.toString().trim()
                    )
                }

            }

        }
    }

    companion object {
        /**
         * Value passed to onPasswordValidate when the current password is empty.
         */
        const val DEFAULT_STATE = 0
    }
}
