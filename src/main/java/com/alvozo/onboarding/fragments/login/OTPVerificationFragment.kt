/*
 * Runs the OTP verification screen. setupViews sends verify and resend clicks to one
 * OTPClickListener, and observeViewModels sends error, OTP, login and logout states from the
 * fragment-scoped AuthViewModel to OTPObserver instances. setupContent copies the navigation
 * arguments into that view model, then attaches an OtpInputListener to the OTP view.
 * countDownTimer is a public field that is never assigned here; the fragment only cancels it when
 * its view is destroyed.
 */
package com.alvozo.onboarding.fragments.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import com.bumptech.glide.d_2
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.base.viewmodel.AuthViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import com.alvozo.base.widget.otptextview.OtpTextView
import databinding.FragmentOtpVerificationBinding
import listeners.OTPClickListener
import login.OTPObserver
import login.OTPVerificationBaseFragment
import otp.OtpInputListener
import otp.ResendOtpTimer

class OTPVerificationFragment : OTPVerificationBaseFragment<FragmentOtpVerificationBinding>() {
    var countDownTimer: ResendOtpTimer? = null

    val viewModel: AuthViewModel by viewModels()

    private val clickListener = OTPClickListener(this, 24)

    companion object {
        const val defaultInt = 0
    }

    override fun setupViews() {
        binding.btnVerify.setOnClickListener(clickListener)
        binding.tvResendOtp.setOnClickListener(clickListener)
    }


    override fun observeViewModels() {
        viewModel.errorEvents.observe(
            this@OTPVerificationFragment,
            OTPObserver(this, 0)
        )
        viewModel.otpState.observe(this@OTPVerificationFragment, OTPObserver(this, 1))
        viewModel.loginState.observe(this@OTPVerificationFragment, OTPObserver(this, 2))
        viewModel.logoutState.observe(this@OTPVerificationFragment, OTPObserver(this, 3))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any running resend countdown when the view goes away; the safe call skips this
        // when no timer was set.
        countDownTimer?.cancel()
    }

    override fun setupContent() {
        // requireArguments throws IllegalStateException if no argument bundle was passed. For an
        // absent key getString returns null, and toString turns that into the text "null", so each
        // string field always gets a non-null value.
        viewModel.apply {
            referralCode = requireArguments().getString("arg_from").toString()
            requireArguments().getBoolean("profile_consent")
            zipCode = requireArguments().getString("otp_token").toString()
            lastName = requireArguments().getString("first_name").toString()
            mobileNumber = requireArguments().getString("last_name").toString()
            otpCode = requireArguments().getString("phone_registration").toString()
            firstName = requireArguments().getString("dial_code").toString()
            // getBoolean returns false when isSMSSubscribed is missing.
            rememberMe = requireArguments().getBoolean("isSMSSubscribed")
        }


        binding.otpView.otpListener = OtpInputListener(this, 1)
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentOtpVerificationBinding {
        val view = inflater.inflate(R.layout.fragment_otp_verification, container, false)
        // Look up every required child view; the first one missing is reported
        var viewId = R.id.btnVerify
        // Runs once as a breakable block; a missing view breaks out with viewId still holding its
        // id, so the throw below can name it.
        lookup@ do {
            val btnVerify = d_2.l(view, viewId) as AppCompatButton? ?: break@lookup
            viewId = R.id.ivLogo
            d_2.l(view, viewId) as AppCompatImageView? ?: break@lookup
            viewId = R.id.otpView
            val otpView = d_2.l(view, viewId) as OtpTextView? ?: break@lookup
            // The root is not looked up. The inflated view itself is cast to
            // ApiViewStateConstraintLayout, which throws ClassCastException if the layout root has
            // another type, and it is passed twice to the binding.
            val root = view as ApiViewStateConstraintLayout
            viewId = R.id.tvLblDesc
            d_2.l(view, viewId) as MaterialTextView? ?: break@lookup
            viewId = R.id.tvLblLogin
            d_2.l(view, viewId) as MaterialTextView? ?: break@lookup
            viewId = R.id.tvResendOtp
            val tvResendOtp = d_2.l(view, viewId) as MaterialTextView? ?: break@lookup
            return FragmentOtpVerificationBinding(root, btnVerify, otpView, root, tvResendOtp)
        } while (false)
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(viewId)
        )
    }
}
