package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.api.ApiService2
import app.api.LoadingState
import app.api.Success
import app.session.PreferenceStore2
import com.alvozo.R
import app.account.ProfileViewModel
import app.alchemer.AlchemerManager
import app.braze.BrazeManager
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.Result
import kotlinx.coroutines.launch

/**
 * Home shell state: the loyalty profile refresh (get_profile), the push-device registration
 * (the profile model's RegisterDeviceFcm) and the sign-out call. HomeActivity observes the three
 * LiveData with HomeObserver kinds 0, 1 and 2.
 */
class LoyaltyViewModel(
    api: ApiService2,
    preference: PreferenceStore2,
    brazeManager: BrazeManager,
    alchemerManager: AlchemerManager
) : ProfileViewModel(api, preference, brazeManager, alchemerManager) {
    /** A failed device registration (any outcome but loading or success) shows a message. */
    private val registrationMessage = MediatorLiveData<Int>().apply {
        addSource(alchemerState) { if (it !is Success<*> && it !is LoadingState) value = R.string.msg_push_registration_failed }
    }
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
    fun setNotificationsEnabled(enabled: Boolean) = loadAlchemerData(enabled)

    /** Signs the customer out on the server; the observer then clears the session. */
    fun signOut() {
        signOutState.value = LoadingState(true)
        viewModelScope.launch { signOutState.value = api.getCheckoutSummary() }
    }

    /** Sign-out asked for by the server (push / deep link `force_logout`): same call, no dialog. */
    fun forceLogout() = signOut()
}
