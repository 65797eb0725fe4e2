package helpers

import com.alvozo.fragments.onboarding.OTPVerificationFragment
import com.alvozo.utils.otptextview.OtpListener

/** Code-entry listener of the OTP screen ([kind] 17): keeps the typed code on the screen's view model. */
class AppUpdateHelper(val fragment: OTPVerificationFragment, val kind: Int) : OtpListener {
    override fun onInteractionListener() {
        // A partly typed code is not a code: it is cleared until the entry is complete.
        fragment.accountViewModel().otpCode = null
    }

    override fun onOTPComplete(otp: String) {
        fragment.accountViewModel().otpCode = otp
    }
}
