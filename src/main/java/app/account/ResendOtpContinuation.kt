package app.account

import app.api.ApiService
import com.alvozo.model.request.ResendOTPRequest
import java.util.regex.Pattern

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
            identifier = clean,
            phoneCountryCode = countryCode,
            email = email,
        )
        repository.resendOtpResult.value = (repository.api as ApiService).resendOtp(body)
    } else {
        // This branch sends phoneNumber unstripped and ignores identifier and countryCode.
        val body = ResendOTPRequest(
            email = email,
            phoneNumber = phoneNumber
        )
        repository.resendOtpResult.value = (repository.api as ApiService).resendVerificationOtp(body)
    }
}
