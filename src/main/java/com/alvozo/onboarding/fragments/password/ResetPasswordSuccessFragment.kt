/*
 * Shows the end of a password reset and sends the user to sign-in. Its binding keeps only the
 * sign-in button, though four other views must also be present in the layout. Reading arguments
 * overwrites the stored "pref_is_first_time_open" preference, and no view model is observed.
 */
package com.alvozo.onboarding.fragments.password

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.d_2
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import db.BaseSimpleFragment
import ma.ResetPasswordSuccessBinding
import v9.PreferenceUtils

class ResetPasswordSuccessFragment : BaseSimpleFragment<ResetPasswordSuccessBinding>() {

    // Binds the inflated layout; fails on the first required view that is missing.
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ResetPasswordSuccessBinding {
        val view = inflater.inflate(R.layout.fragment_reset_password_success, container, false)
        // missingId tracks the view being looked up, so the thrown message names the first one
        // that is absent; e.g. a layout without ivSuccess fails with that id's name.
        var missingId = R.id.btnSignIn
        val btnSignIn = d_2.l(view, R.id.btnSignIn) as AppCompatButton?
        if (btnSignIn != null) {
            missingId = R.id.ivLogo
            if ((d_2.l(view, R.id.ivLogo) as AppCompatImageView?) != null) {
                missingId = R.id.ivSuccess
                if ((d_2.l(view, R.id.ivSuccess) as AppCompatImageView?) != null) {
                    missingId = R.id.tvLblDesc
                    if ((d_2.l(view, R.id.tvLblDesc) as MaterialTextView?) != null) {
                        missingId = R.id.tvLblLogin
                        if ((d_2.l(view, R.id.tvLblLogin) as MaterialTextView?) != null) {
                            return ResetPasswordSuccessBinding(view as NestedScrollView, btnSignIn)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun readArguments() {
        // initPreferences runs before PreferenceUtils is written to, and the flag is stored as the
        // string "false" rather than a boolean, so readers must compare text.
        initPreferences()
        PreferenceUtils
            .putString("pref_is_first_time_open", false.toString())
    }

    override fun setListeners() {
        binding.btnSignIn.setOnClickListener(onClickListener)
    }

    override fun observeViewModel() {}

    /**
     * Only btnSignIn is registered with this listener, so the when has a single live branch.
     */
    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.btnSignIn->{
                findNavController()
                    .navigate(R.id.action_resetPinSuccessFragment_to_signInFragment)
            }
        }
    }
}
