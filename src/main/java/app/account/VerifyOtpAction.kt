/*
 * Verifies a login OTP and sets up the local session, saving the access token on any Success. When
 * the data holds a customer profile, it clears recent searches, saves the profile with stored auth
 * as fallback and writes the auth token to user_access_token. Any Success with data also clears
 * the first-open flag, and the response is always published.
 */
package app.account

import app.api.Success
import app.session.PreferenceStore
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.Result
import com.alvozo.model.request.VerifyOTPRequest

/**
 * Verifies the account OTP and establishes an authenticated session.
 */
class VerifyOtpAction(
    private val repository: AccountRepository,
    private val countryCode: String?,
    private val phone: String?,
    private val email: String?,
    private val type: String?,
    private val otpValue: String?,
    private val isUserActive: String?,
    private val userType: Boolean?,
) {
    /**
     * Executes the action and publishes the result on the corresponding channel.
     */
    suspend fun invoke() {
        val resultChannel = repository.verifyOtpResult
        val request =
            VerifyOTPRequest(countryCode, phone, email, type, otpValue, isUserActive, userType)
        val response = repository.api.verifyOtpForLogin(request)

        if (response is Success<*>) {
            response.accessToken?.let { repository.preference.setApigeeToken(it) }
        }

        if (response is Success<*> && response.data != null) {
            val data = (response.data as? Result<*>)?.data as? GetCustomerProfileResponse
            if (data != null) {
                // Cleared only when a profile arrives, not on every success.
                PreferenceStore.remove("product_recent_search")
                data.auth = if (data.auth == null) repository.preference.getProfile()?.auth
                else data.auth
                repository.preference.setProfile(data)
                data.auth?.token?.apply {
                    PreferenceStore.putString("user_access_token", this)
                }
            }
            // Set even when the data is not a profile.
            PreferenceStore.putString("pref_is_first_time_open", false.toString())
        }

        resultChannel.value = response
    }


}
