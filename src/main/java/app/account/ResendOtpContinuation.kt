/*
 * Resends a one-time code. The wrapper passes !isPhone as the branch flag, so a phone resend calls
 * resendVerificationOtp with email and phone. Otherwise resendOtp gets the cleaned code together
 * with the dial code and email. A null dial code or phone becomes an empty string, and either
 * result goes to resendOtpResult.
 */
package app.account

import com.alvozo.model.request.ResendOTPRequest
import java.util.regex.Pattern

/** Coroutine body of AccountViewModel.updateContact: sends the phone or e-mail code again. */
internal fun ResendOtpContinuation(isPhone: Boolean, phoneNumber: String?, accountViewModel: AccountViewModel, code: String?, email: String?, dialCode: String?): suspend () -> Unit =
    { resendOtpContinuation(!isPhone, code, accountViewModel, dialCode.orEmpty(), email, phoneNumber.orEmpty()) }

internal suspend fun resendOtpContinuation(
    isForgotPassword: Boolean,
    identifier: String?,
    repository: AccountRepository,
    countryCode: String,
    email: String?,
    phoneNumber: String
) {
    if (isForgotPassword) {
        // Strip brackets, whitespace and dashes from the phone number
        val clean = identifier?.let { Pattern.compile("[()\\s-]+").matcher(it).replaceAll("") }
        val body = ResendOTPRequest(
            otpToken = clean,
            dialCode = countryCode,
            email = email,
        )
        repository.resendOtpResult.value = repository.api.resendOtp(body)
    } else {
        val body = ResendOTPRequest(
            email = email,
            phone = phoneNumber
        )
        repository.resendOtpResult.value = repository.api.resendVerificationOtp(body)
    }
}
