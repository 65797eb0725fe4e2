/*
 * Runs the one-time-code screen used to confirm a changed profile email or phone number.
 * setupViews reads the contact details and subscription flags from the fragment arguments, shows
 * the target contact, and calls verifyOtp once six digits are entered. The LiveData observers then
 * chain the steps: a verified code leads to updateEmail or straight to UpdateSubscription, a
 * successful email update leads to UpdateSubscription, and a subscription update navigates to the
 * subscriptions screen. Resend sends a new code and restarts a 60-second ResendTimer, which is
 * cancelled in onPause and restarted in onResume while timerRunning is true.
 */
package com.alvozo.fragments.profile

import app.onboarding.ResendTimer
import app.profile.ProfileVerificationFragmentHilt
import com.alvozo.databinding.FragmentProfileVerificationBinding
import app.account.AccountViewModel
import app.account.ProfileViewModel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.models.UpdateEmailResponse
import com.alvozo.utils.isCurrentDestination
import com.alvozo.utils.otptextview.OtpListener
import com.alvozo.utils.safeNavigate
import app.util.StringFormatter
import androidx.viewbinding.ViewBinding

class ProfileVerificationFragment: ProfileVerificationFragmentHilt<FragmentProfileVerificationBinding>() {

    /**
     * Both view models come from viewModels(), so they are scoped to this fragment.
     */
    internal val viewModel: AccountViewModel by viewModels()
    internal val subscriptionViewModel: ProfileViewModel by viewModels()

    /**
     * Set in setupViews from the "CAME_FROM" argument; a missing argument becomes the text "null",
     * which shows the phone layout and makes resend do nothing.
     */
    internal lateinit var cameFrom: String
    internal var email: String? = null
    internal var phoneRegistration: String? = null
    internal var dialCode: String? = null

    /**
     * Exposed as a plain Java field; this class only clears it, and onResume restarts the timer
     * while it is true.
     */
    @JvmField
    var timerRunning = false
    private var countDownTimer: ResendTimer? = null
    internal var initialTimeMillis = 60_000L
    /**
     * This class only reads this value, so onResume restarts the timer from it.
     */
    @JvmField
    var remainingMillis = 60_000L


    override fun refreshData() {}

    /**
     * Wires clicks here; the LiveData observers are registered in setupListeners.
     */
    override fun setupObservers() {
        binding.btnResend.setOnClickListener(clickListener)
        binding.tvBack.setOnClickListener(clickListener)
    }

    override fun setupListeners() {
        viewModel.verifyOtpResponse.observe(viewLifecycleOwner) { result ->
            result.onSuccess {
                val viewState = viewModel.verifyOtpViewState.value
                // Acts only while the verify view state reports loading or an error; other states
                // ignore the success.
                if (viewState?.isLoading == true || viewState?.hasError == true) {
                    viewModel.password = binding.otpView.otp
                    if (it.isVerified) {
                        viewModel.otpToken = binding.otpView.otp
                        // Prefers the email returned by the last email update and falls back to
                        // the "email" argument.
                        val receiviedEmail = (viewModel.updateEmailViewState.value?.data as? UpdateEmailResponse)?.email ?: email

                        val hasSubscriptionChanged = subscriptionViewModel.isSubscriptionChanged(subscriptionViewModel.lastSubscriptions, viewModel.smsSubscriptionValue)
                        // A true hasCachedValue (from "isEmailSubscribed") or a changed SMS
                        // subscription sends the full subscription update; otherwise only the
                        // email is updated, and its observer sends the subscription update
                        // afterwards.
                        if (subscriptionViewModel.hasCachedValue == true || hasSubscriptionChanged) {
                            viewModel.UpdateSubscription(subscriptionViewModel.emailSubscriptionValue, viewModel.smsSubscriptionValue, receiviedEmail)
                        } else {
                            viewModel.updateEmail(receiviedEmail)
                        }
                    }
                }
            }
            result.onFailure {
                // Clearing the guard lets the next complete entry in onOTPComplete call verifyOtp
                // again.
                viewModel.isOtpVerified = false
                if (viewModel.verifyOtpViewState.value?.hasError == true) {
                    viewModel.previousOtp = binding.otpView.otp
                    binding.otpView.clearOTP()
                    // After Back has been pressed, the cleared input is also disabled.
                    if (viewModel.isViewDestroy) {
                        binding.otpView.isEnabled = false
                    }
                }
            }
        }

        viewModel.sendOtpResponse.observe(viewLifecycleOwner) { result ->
            result.onSuccess {
                // The condition holds when isError is true or null, and then the countdown
                // restarts at 60 seconds.
                if(viewModel.sendOtpHttpResponse.isError != false ){
                    initialTimeMillis = 60_000L
                    startTimer(initialTimeMillis,true)
                }
            }
        }

        viewModel.updateEmailResponse.observe(viewLifecycleOwner) {
            result -> result.onSuccess {
            if(viewModel.updateEmailViewState.value?.hasError == true || viewModel.updateEmailViewState.value?.isLoading == true){
                val receiviedEmail = (viewModel.updateEmailViewState.value?.data as? UpdateEmailResponse)?.email ?: email

                viewModel.UpdateSubscription(subscriptionViewModel.emailSubscriptionValue,viewModel.smsSubscriptionValue,receiviedEmail)
            }
        }
        }

        viewModel.updateSubscriptionResponse.observe(viewLifecycleOwner) {
            result -> result.onSuccess {
            // The navigation step runs only while the email subscription view state reports an
            // error or loading.
            if(viewModel.emailSubscriptionViewState?.hasError == true || viewModel.emailSubscriptionViewState?.isLoading == true){
                // Only the two listed origins navigate; any other cameFrom value stays on this
                // screen.
                when(cameFrom){
                    "PROFILE_PHONE"->{
                        findNavController().safeNavigate(R.id.action_profileVerificationFragment_to_manageSubscriptionsFragment)
                    }
                    "PROFILE_EMAIL"->{
                        findNavController().apply {
                            // Captured before navigateUp so that the results go to the screen
                            // being returned to.
                            val previousBackStackEntry = previousBackStackEntry
                            if (isCurrentDestination(R.id.profileVerificationFragment) && previousBackStackEntry?.destination?.id == R.id.manageSubscriptionsFragment) {
                                // Pass the last updated email back to ManageSubscriptionsFragment via navigation result
                                navigateUp()
                                // Sets results on the saved state handle of the subscriptions
                                // entry, which is on screen after navigateUp.
                                previousBackStackEntry?.savedStateHandle?.set("updated_email", email)
                                previousBackStackEntry?.savedStateHandle?.set("updated_subscriptions", mapOf("sms" to viewModel.sMSSubscription,"email" to subscriptionViewModel.emailSubscription))
                            } else {
                                // When the subscriptions screen is not directly below, the same
                                // map is passed as an argument instead.
                                safeNavigate(R.id.action_profileVerificationFragment_to_manageSubscriptionsFragment,bundleOf("updated_subscriptions" to mapOf("sms" to viewModel.sMSSubscription,"email" to subscriptionViewModel.emailSubscription)))
                            }

                        }
                    }
                }
            }
        }
        }
    }

    override fun setupViews() {
        (requireActivity() as HomeActivity).apply {
            updateHeaderVisibility()
        }
        cameFrom = requireArguments().getString("CAME_FROM").toString()
        (requireActivity() as HomeActivity).setToolbarTitle(getString(R.string.verification), true)
        viewModel.password = requireArguments().getString("otp_token")
        phoneRegistration = requireArguments().getString("phone_registration")
        email = requireArguments().getString("email")
        dialCode = requireArguments().getString("dial_code")
        // The SMS flag is stored in isValid and the email flag in hasCachedValue, which the verify
        // observer reads.
        viewModel.isValid = requireArguments().getBoolean("isSMSSubscribed")
        subscriptionViewModel.hasCachedValue = requireArguments().getBoolean("isEmailSubscribed")
        // Check the value of cameFrom and set UI accordingly
        if(cameFromValue == "PROFILE_EMAIL"){

            binding.tvDescription.text = getString(R.string.update_email_sub_desc)
            binding.tvTitle.text = getString(R.string.enter_verification)
            binding.tvContact.text = requireArguments().getString("email")

        }else{

            binding.tvTitle.text = getString(R.string.security_check)
            // Joins dial code and number with a space, for example "+44" and "7700900123" become
            // "+44 7700900123".
            binding.tvContact.text = StringFormatter.format(
                requireArguments().getString("dial_code"), " ", requireArguments().getString("phone_registration")
            )
            binding.tvDescription.text = getString(R.string.profile_info_desc)

        }

        binding.otpView.setOtpListener(object : OtpListener {
            override fun onInteractionListener() {

            }

            override fun onOTPComplete(otp: String) {
                viewModel.previousOtp = otp
                // Records the code and whether it has exactly six characters, even when no request
                // is sent.
                viewModel.isValidOtp = otp.length == 6

                // The guard flag is set only after the request is made, so verifyOtp runs at most
                // once per attempt until a failed verification clears the flag again.
                if (otp.length == 6 && !viewModel.isOtpVerified) {
                    viewModel.verifyOtp(phoneRegistration, otp, dialCode)
                    viewModel.isOtpVerified = true
                }
            }
        })
    }

    /**
     * Read on each access, so cameFrom must be set by setupViews before a click or before
     * setupViews checks it.
     */
    private val cameFromValue get() = cameFrom
    private val viewModelValue get() = viewModel

    /**
     * Compares the clicked view with the current binding's views at click time.
     */
    private val clickListener = View.OnClickListener {
        when (it) {
            binding.btnResend -> {
                // Each branch sends a code to its contact type and restarts the countdown right
                // away, without waiting for sendOtp to succeed.
                when (cameFromValue) {
                    "PROFILE_EMAIL" -> {
                        viewModelValue.sendOtp(
                            email = email,
                            dialCode = null,
                            phoneNumber = null
                        )
                        initialTimeMillis = 60_000L
                        startTimer(initialTimeMillis,true)
                    }

                    "PROFILE_PHONE" -> {
                        viewModelValue.sendOtp(
                            email = null,
                            dialCode = dialCode,
                            phoneNumber = phoneRegistration
                        )
                        initialTimeMillis = 60_000L
                        startTimer(initialTimeMillis,true)
                    }
                }
            }
            binding.tvBack -> {
                // Marks the view as leaving, so a later failed verification disables the code
                // input.
                viewModelValue.isViewDestroy = true
                findNavController().popBackStack()
            }
            else -> Unit
        }
    }

    /**
     * With false, this cancels any running timer and clears timerRunning. With true, it cancels any
     * previous timer and replaces countDownTimer with a new started timer.
     */
    private fun startTimer(millisInFuture: Long, startTimer: Boolean = true) {
        // Cancels any earlier timer before starting a new one, so only one countdown runs at a
        // time.
        if (startTimer) {
            countDownTimer?.cancel()
            countDownTimer = ResendTimer(millisInFuture, this, 1).also { it.start() }
        } else {
            // The stop branch does nothing when no timer was ever created.
            countDownTimer?.apply {
                timerRunning = false
                cancel()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears timerRunning and cancels the timer, so a view created later does not resume the
        // old countdown.
        if (countDownTimer != null) {
            timerRunning = false
            startTimer(remainingMillis, false)
        }
    }
    override fun onPause() {
        super.onPause()
        // timerRunning is left as it is, so onResume can restart the countdown from
        // remainingMillis.
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (timerRunning) {
            startTimer(remainingMillis, true)
        }
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileVerificationBinding {
        // Inflates with the fragment's own layoutInflater and no parent; the inflater and
        // container parameters are not used.
        return FragmentProfileVerificationBinding.inflate(layoutInflater)
    }
}
