/*
 * Shows the OTP entry screen. setupViews copies navigation arguments into a fragment-scoped
 * AccountViewModel and attaches a listener to the OTP input. setupListeners observes the model's
 * validation, verify, reset-verify, timer and resend LiveData. A resend countdown is kept in
 * countDownTimer: toggleTimer starts a fresh ResendTimer or cancels the current one, onPause
 * cancels it, onResume restarts it when timerRunning is set, and onDestroyView stops it.
 * timerRunning and timeoutMillis are public JVM fields, so code outside this class can change
 * them.
 */
package com.alvozo.fragments.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.clicks.OnClickHandler
import com.alvozo.R
import com.google.android.material.textview.MaterialTextView
import com.alvozo.utils.otptextview.OtpTextView
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.alvozo.databinding.OtpVerificationBinding
import helpers.AppUpdateHelper
import onboarding.OtpObserver
import app.onboarding.OtpVerificationFragmentBase
import app.onboarding.ResendTimer
import app.account.AccountViewModel

class OTPVerificationFragment :
    OtpVerificationFragmentBase<OtpVerificationBinding>() {
    /**
     * Holds at most one timer; toggleTimer cancels the old one before replacing it.
     */
    private var countDownTimer: ResendTimer? = null
    /**
     * onResume reads this flag to decide whether to restart the countdown. Code in this class only
     * ever sets it to false.
     */
    @JvmField
    var timerRunning: Boolean = false
    /**
     * 60_000L milliseconds is 60 seconds. onResume restarts the timer with whatever this field
     * holds, because no remaining time is tracked here.
     */
    @JvmField
    var timeoutMillis = 60_000L
    val viewModel by viewModels<AccountViewModel>()
    /** The view model, for the navigation bundle fillers. */
    fun accountViewModel() = viewModel
    private val clickListener = OnClickHandler(this, 6)

    override fun setupViews() {
        // requireArguments throws if the fragment has no arguments. Calling toString() on a
        // missing string turns it into the text "null" instead of a Kotlin null, and the two calls
        // with a "null" default give the same text. A missing Boolean argument reads as false.
        viewModel.zipCode = requireArguments().getString("arg_from").toString()
        viewModel.profileConsent = requireArguments().getBoolean("profile_consent")
        viewModel.password = requireArguments().getString("otp_token").toString()
        viewModel.phoneNumber = requireArguments().getString("first_name", "null").toString()
        viewModel.email = requireArguments().getString("last_name", "null").toString()
        viewModel.firstName = requireArguments().getString("phone_registration").toString()
        viewModel.lastName = requireArguments().getString("dial_code").toString()
        viewModel.isValid = requireArguments().getBoolean("isSMSSubscribed")
        // The OTP input reports entry through an AppUpdateHelper built with this fragment.
        binding.otpView.setOtpListener(AppUpdateHelper(this, 17))
    }

    override fun setupObservers() {
        // One handler instance serves both buttons.
        binding.button.setOnClickListener(clickListener)
        binding.resendButton.setOnClickListener(clickListener)
    }

    override fun setupListeners() {
        viewModel.let { view ->
            view.validationError.observe(viewLifecycleOwner, OtpObserver(this, 0))
            // The verify result and the reset-verify result go to observers built with the same
            // arguments.
            view.verifyOtpResult.observe(viewLifecycleOwner, OtpObserver(this, 1))
            view.resetVerifyOtpResult.observe(viewLifecycleOwner, OtpObserver(this, 1))
            view.timerLiveData.observe(viewLifecycleOwner, OtpObserver(this, 2))
            view.resendOtpResult.observe(viewLifecycleOwner, OtpObserver(this, 3))
        }
    }

    override fun refreshData() { }

    override fun onResume() {
        super.onResume()
        // onPause cancelled the timer, so without this restart the countdown would stay stopped
        // after the screen returns.
        if (timerRunning) { toggleTimer(timeoutMillis, true) }
    }

    override fun onPause() {
        super.onPause()
        // Cancels the timer but leaves timerRunning unchanged, so onResume can still tell that the
        // countdown should restart.
        countDownTimer?.cancel()
    }

    /**
     * Toggles timer status
     */
    fun toggleTimer(timeoutMillis: Long, start: Boolean) {
        // Cancels any earlier timer first, so two timers never count at once. Starting does not
        // set timerRunning.
        if (start) {
            countDownTimer?.cancel()
            countDownTimer = ResendTimer(timeoutMillis, this, 0)
            countDownTimer?.start()
        } else {
            // Does nothing when no timer was ever created; otherwise it clears timerRunning and
            // cancels the timer.
            if (countDownTimer != null) {
                timerRunning = false
                countDownTimer!!.cancel()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing timerRunning means that when a new view for this fragment resumes, the
        // countdown is not restarted.
        if (countDownTimer != null) {
            timerRunning = false
            toggleTimer(timeoutMillis, false)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): OtpVerificationBinding {
        // attachToRoot is false, so the inflated view is not added to parent here.
        val view = inflater.inflate(2131558544, parent, false)
        // Id of the first required view that is missing from the layout
        var missingId = R.id.btnVerify
        // missingId holds each id before its lookup, so the first null leaves that id for the
        // exception below. For example, a missing OTP view reports the OTP view's id.
        val button = ViewBindings.findChildViewById<View>(view, R.id.btnVerify) as AppCompatButton?
        if (button != null) {
            missingId = 2131362556
            if ((ViewBindings.findChildViewById<View>(view, 2131362556) as AppCompatImageView?) != null) {
                missingId = 2131362774
                val otpView = ViewBindings.findChildViewById<View>(view, 2131362774) as OtpTextView?
                if (otpView != null) {
                    // The root is cast before the remaining lookups, so a root of another type
                    // fails with ClassCastException rather than the missing-view message.
                    val root = view as ApiViewStateConstraintLayout
                    missingId = 2131363088
                    if ((ViewBindings.findChildViewById<View>(view, 2131363088) as MaterialTextView?) != null) {
                        missingId = 2131363092
                        if ((ViewBindings.findChildViewById<View>(view, 2131363092) as MaterialTextView?) != null) {
                            missingId = R.id.txtResendCode
                            val resendText = ViewBindings.findChildViewById<View>(view, R.id.txtResendCode) as MaterialTextView?
                            if (resendText != null) {
                                // The root view fills two slots of the binding: once as the
                                // binding root and once as a separate view field.
                                return OtpVerificationBinding(root, button, otpView, root, resendText)
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the resource name identifies the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
