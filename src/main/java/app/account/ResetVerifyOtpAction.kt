/*
 * Verifies a password-reset OTP. The phone is stripped of formatting and the request is sent
 * through the repository API; on success the access token, customer profile and profile auth token
 * are stored, then the response is published on resetVerifyOtpResult. The top-level function wraps
 * the same call as a suspend CoroutineScope block.
 */
package app.account

import app.api.Success
import app.session.PreferenceStore
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.Result
import com.alvozo.model.request.ResetVerifyOTPRequest
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope

/** The action as a coroutine block (the leading argument is unused). */
internal fun ResetVerifyOtpAction(@Suppress("UNUSED_PARAMETER") completion: Any?, repository: AccountRepository, phone: String, otp: String, password: String, confirmPassword: String): suspend CoroutineScope.() -> Unit =
    { ResetVerifyOtpAction(repository, phone, otp, password, confirmPassword).invoke() }

/**
 * Verifies the reset OTP and stores the returned customer profile.
 */
class ResetVerifyOtpAction(
    private val repository: AccountRepository,
    private val phone: String,
    private val otp: String,
    private val password: String,
    private val confirmPassword: String
) {
    /**
     * Executes the action and publishes the result on the corresponding channel.
     */
    suspend fun invoke() {
        val resultChannel = repository.resetVerifyOtpResult
        // Removes parentheses, whitespace and hyphens, so "(555) 123-4567" becomes "5551234567".
        val regex = Pattern.compile("[()\\s-]+")
        val phoneStr = regex.matcher(phone).replaceAll("")
        val request = ResetVerifyOTPRequest(phoneStr, otp, password, confirmPassword)
        val result = repository.api.verifyResetOtp(request)
        
        if (result is Success<*>) {
           // The token is saved on any Success, even one without data.
           if (result.accessToken != null) repository.preference.setApigeeToken(result.accessToken)
        }
        if (result is Success<*> && result.data != null) {
            val profile = (result.data as? Result<*>)?.data as? GetCustomerProfileResponse
            if (profile != null) {
                // A profile without auth takes the stored profile's auth, so setProfile stores
                // null auth only when none was stored before.
                profile.auth = if (profile.auth == null) {
                    repository.preference.getProfile()?.auth
                } else {
                    profile.auth
                }
                repository.preference.setProfile(profile)
                // user_access_token is written only when the merged auth carries a token.
                profile.auth?.token?.apply {
                    PreferenceStore.putString("user_access_token", this)
                }
            }
        }
        resultChannel.value = result
    }

}
