/*
 * Verifies an e-mail OTP. Only when that succeeds with data does it fetch the customer profile
 * through getStores, fill in the stored auth if the new profile has none, and save the profile.
 * The top-level function wraps this as a suspend CoroutineScope block. The OTP response, not the
 * profile response, is what gets published.
 */
package app.account

import app.api.Success
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.Result
import com.alvozo.model.request.VerifyEmailOTPRequest
import kotlinx.coroutines.CoroutineScope

/** The action as a coroutine block (the trailing argument is unused). */
internal fun VerifyEmailOtpAction(repository: AccountRepository, email: String, otp: String, userType: String, isUserActive: Boolean, @Suppress("UNUSED_PARAMETER") completion: Any?): suspend CoroutineScope.() -> Unit =
    { VerifyEmailOtpAction(repository, email, otp, userType, isUserActive).invoke() }

/**
 * Verifies the e-mail OTP and refreshes the stored customer profile.
 */
class VerifyEmailOtpAction(
    private val repository: AccountRepository,
    private val email: String,
    private val otp: String,
    private val userType: String,
    private val isUserActive: Boolean
) {
    /**
     * Executes the action and publishes the result on the corresponding channel.
     */
    suspend fun invoke() {
        val api = repository.api
        val resultChannel = repository.verifyEmailOtpResult
        val request = VerifyEmailOTPRequest(email, otp, userType, isUserActive)
        val response = api.verifyEmailOtp(request)
        if (response is Success<*> && response.data != null) {
            // A failure of this second call is not published; observers see only the OTP outcome.
            val profileResponse = api.getStores()
            if (profileResponse is Success<*> && profileResponse.data != null) {
                val profile = (profileResponse.data as? Result<*>)?.data as? GetCustomerProfileResponse
                if (profile != null) {
                    // Falls back to the stored profile's auth, so a profile returned without auth
                    // does not wipe the saved one.
                    profile.auth = if (profile.auth == null) {
                        repository.preference.getProfile()?.auth
                    } else {
                        profile.auth
                    }
                    repository.preference.setProfile(profile)
                }
            }
        }

        resultChannel.value = response

    }

}
