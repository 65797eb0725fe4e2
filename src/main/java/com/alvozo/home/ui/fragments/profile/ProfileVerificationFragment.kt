/*
 * Collects and checks a one-time code that confirms a changed e-mail address or phone number from
 * the profile. initViews reads the navigation arguments into fields and into two view models. It
 * fills the labels for the e-mail or the phone case and attaches the OTP-complete listener. The
 * Verify and Resend views share one click listener, and four auth LiveData streams each get their
 * own observer. The resend timer is cancelled when the view is destroyed.
 */
package com.alvozo.home.ui.fragments.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.base.viewmodel.AuthViewModel
import com.alvozo.base.viewmodel.HomeViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import com.alvozo.base.widget.otptextview.OtpTextView
import com.alvozo.home.ui.activities.HomeActivity
import clicks.ButtonClickListener
import databinding.FragmentProfileVerificationBinding
import screens.AuthStateObserver
import screens.BaseVerificationBindingFragment
import screens.OtpCompleteListener
import screens.ResendCountDownTimer

/**
 * Fragment for handling email or phone number verification using a one-time password (OTP).
 */
class ProfileVerificationFragment : BaseVerificationBindingFragment<FragmentProfileVerificationBinding>() {
    /**
     * Scoped to this fragment, so its state is dropped with it.
     */
    val authViewModel: AuthViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so values written here, such as loggedIn, are shared with
     * that parent; requireParentFragment throws when there is no parent fragment.
     */
    private val homeViewModel: HomeViewModel by viewModels(ownerProducer = { requireParentFragment() })
    var phoneRegistration: String? = null

    var email: String? = null
    /**
     * 1 × 60 × 1000 = 60 000 ms, one minute.
     */
    var resendTimeoutMillis: Long = 1 * 60 * 1000L
    /**
     * Nullable, so onDestroyView cancels it only when one exists.
     */
    var resendTimer: ResendCountDownTimer? = null
    lateinit var cameFrom: String
    /**
     * The same instance is set on btnVerify and tvResendOTP.
     */
    val clickListener = ButtonClickListener(this, 11)

    /**
     * Sets up click listeners for the verification and resend buttons.
     */
    override fun setupClickListeners() {
        binding.btnVerify.setOnClickListener(clickListener)
        binding.tvResendOTP.setOnClickListener(clickListener)
    }

    /**
     * Observes various ViewModel state events like error, delete, account and logout states
     * to handle UI updates accordingly.
     */
    override fun observeViewModel() {
        with(authViewModel) {
            // Bound to the fragment's own lifecycle rather than viewLifecycleOwner; each stream
            // gets a separate AuthStateObserver with its own number (0 to 3).
            errorEvents.observe(this@ProfileVerificationFragment, AuthStateObserver(this@ProfileVerificationFragment, 0))
            deleteState.observe(
                this@ProfileVerificationFragment,
                AuthStateObserver(this@ProfileVerificationFragment, 1),
            )
            accountState.observe(
                this@ProfileVerificationFragment,
                AuthStateObserver(this@ProfileVerificationFragment, 2),
            )
            logoutState.observe(
                this@ProfileVerificationFragment,
                AuthStateObserver(this@ProfileVerificationFragment, 3),
            )
        }
    }

    /**
     * Initializes the view by setting up the toolbar, populating UI texts based on whether
     * it's a phone or email verification, and attaching the OTP listener.
     */
    override fun initViews() {
        (requireActivity() as HomeActivity).updateBottomSheetViews(addLayoutMargin = true)
        // A missing argument becomes the text "null", which fails the "PROFILE_EMAIL" test and
        // takes the phone branch.
        cameFrom = "${requireArguments().getString("CAME_FROM")}"
        (requireActivity() as HomeActivity).bottomSheetViews?.tvTitle?.text =
            getString(R.string.verification)
        // The OTP token is stored in authViewModel.zipCode as that property stands.
        authViewModel.zipCode = requireArguments().getString("otp_token")
        phoneRegistration = requireArguments().getString("phone_registration")
        email = requireArguments().getString("email")
        // isSMSSubscribed goes into rememberMe and isEmailSubscribed into the parent-scoped
        // homeViewModel.loggedIn; both default to false when absent.
        authViewModel.rememberMe = requireArguments().getBoolean("isSMSSubscribed")
        homeViewModel.loggedIn = requireArguments().getBoolean("isEmailSubscribed")
        if (cameFrom == "PROFILE_EMAIL") {
            binding.tvLblVerification.text = getString(R.string.email_verification)
            binding.tvLblDesc.text = getString(R.string.profile_verification_desc_email)
            // Shows the "email" argument read again from the Bundle, not the email field.
            binding.tvLblValue.text = requireArguments().getString("email")
        } else {
            binding.tvLblDesc.text = getString(R.string.profile_verification_desc_phone)
            val dialCode = requireArguments().getString("dial_code")
            val phoneNumber = requireArguments().getString("phone_registration")
            // Joined with one space, e.g. "+44" and "7700900" give "+44 7700900"; a missing part
            // shows as "null".
            binding.tvLblValue.text = "$dialCode $phoneNumber"
            binding.tvLblVerification.text = getString(R.string.phone_verification)
        }

        // The listener is attached last, after the labels are filled.
        binding.otpView.setOtpListener(OtpCompleteListener(this@ProfileVerificationFragment, 0))
    }

    /**
     * Called when the view is destroyed. Cancels the resend timer.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The safe call skips the cancel when no timer was ever started.
        resendTimer?.cancel()
    }

    /**
     * Inflates the layout and binds its views; throws when a required view is missing.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_profile_verification, null, false)
        // missingId tracks the current lookup so the exception below can name the view that was
        // not found.
        var missingId = R.id.btnVerify
        run {
            val btnVerify = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run
            missingId = R.id.otpView
            val otpView = ViewBindings.findChildViewById<OtpTextView>(view, missingId) ?: return@run
            // The root is cast before the remaining lookups; a root of another type throws
            // ClassCastException, not the missing-view exception.
            val layout = view as ApiViewStateConstraintLayout
            missingId = R.id.tvLblDesc
            val tvLblDesc = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            missingId = R.id.tvLblValue
            val tvLblValue = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            missingId = R.id.tvLblVerification
            val tvLblVerification = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            missingId = R.id.tvResendOTP
            val tvResendOTP = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            // The same root layout fills two constructor slots, the root and a second view field.
            return FragmentProfileVerificationBinding(
                layout,
                btnVerify,
                otpView,
                layout,
                tvLblDesc,
                tvLblValue,
                tvLblVerification,
                tvResendOTP,
            )
        }
        // Reached only via return@run, after a lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
