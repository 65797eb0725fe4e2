package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.api.ApiService2
import app.api.LoadingState
import app.api.Success
import app.session.PreferenceStore2
import com.alvozo.R
import com.alvozo.model.request.RegisterDeviceFCMRequest
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.Result
import kotlinx.coroutines.launch

/**
 * Home shell state: the loyalty profile refresh (get_profile), the push-device registration and
 * the sign-out call. HomeActivity observes the three LiveData with HomeObserver kinds 0, 1 and 2.
 */
class LoyaltyViewModel(
    private val api: ApiService2,
    private val preference: PreferenceStore2
) : ViewModel() {
    private val registrationMessage = MutableLiveData<Int>()
    private val signOutState = MutableLiveData<ApiResult>()
    private val profileState = MutableLiveData<ApiResult>()

    /** String resource id of a message about the push registration, shown in the status view. */
    val registrationStatus: LiveData<Int> = registrationMessage

    /** Outcome of the sign-out call; any outcome but loading ends the session on the device. */
    val barcodeStatus: LiveData<ApiResult> = signOutState

    /** Outcome of the profile refresh: a Success carries the server's Result of the profile. */
    val loyaltyProfile: LiveData<ApiResult> = profileState

    /** Reloads the profile and stores it (and its preferred store) before publishing the outcome. */
    fun fetchLoyaltyProfile() {
        profileState.value = LoadingState(true)
        viewModelScope.launch {
            val response = api.getStores()
            if (response is Success<*>) {
                ((response.data as? Result<*>)?.data as? GetCustomerProfileResponse)?.let { profile ->
                    profile.preferredStore?.let { preference.setPreferredStore(it) }
                    if (profile.auth == null) profile.auth = preference.getProfile()?.auth
                    preference.setProfile(profile)
                }
            }
            profileState.value = response
        }
    }

    /** Pull-to-refresh of the home shell: the profile is loaded again. */
    fun refresh() = fetchLoyaltyProfile()

    /** Registers this device's messaging token with the server, with push [enabled] or not. */
    fun setNotificationsEnabled(enabled: Boolean) {
        viewModelScope.launch {
            val token = preference.getString("firebase_messaging_token", "")
            val response = api.registerDeviceForFcm(
                RegisterDeviceFCMRequest(
                    platform = "android",
                    deviceId = preference.getDeviceId(),
                    fcmToken = token,
                    isSubscribed = enabled
                )
            )
            if (response !is Success<*>) registrationMessage.value = R.string.msg_push_registration_failed
        }
    }

    /** Signs the customer out on the server; the observer then clears the session. */
    fun signOut() {
        signOutState.value = LoadingState(true)
        viewModelScope.launch { signOutState.value = api.getCheckoutSummary() }
    }

    /** Sign-out asked for by the server (push / deep link `force_logout`): same call, no dialog. */
    fun forceLogout() = signOut()
}
