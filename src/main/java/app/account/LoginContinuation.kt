/*
 * Signs a user in with email, password and device id. On success it stores the access token, the
 * merged profile, the preferred store and the auth token, then marks the app as no longer
 * first-opened. The response is published on loginResult in every case, after the stores are
 * written.
 */
package app.account

import app.api.Success
import app.session.PreferenceStore
import app.session.UserProfileStore
import com.alvozo.model.request.LoginRequest
import com.alvozo.model.response.Auth
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.Result

internal suspend fun AccountRepository.loginContinuation(
    email: String,
    password: String,
    deviceId: String
) {
    val loginResult = this.loginResult
    val login = LoginRequest(email, password, deviceId)

    val response = api.login(login)

    (preference as UserProfileStore).let { usersPreference ->
        when (response) {
            is Success<*> -> {
                response.accessToken?.let(usersPreference::setApigeeToken)
                (response.data as? Result<*>)?.let { result ->
                    (result.data as? GetCustomerProfileResponse)?.let {
                        PreferenceStore.remove("product_recent_search")
                        // Keep the stored auth when the fresh profile comes without one
                        val auth: Auth? = if (it.auth == null) usersPreference.profile?.auth else it.auth
                        it.auth = auth
                        usersPreference.profile = it
                        it.preferredStore
                            ?.also(usersPreference::setPreferredStore)
                        // Reads the merged auth, so a profile without auth still writes the
                        // previously stored token.
                        it.auth?.token
                            ?.also { token -> PreferenceStore.put("user_access_token", token) }
                    }
                    // Written whenever data is a Result, even if the profile cast fails.
                    PreferenceStore.put("pref_is_first_time_open", false.toString())
                }
            }
            else -> {}
        }
    }
    loginResult.value = response
}
