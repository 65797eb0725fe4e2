package app.account

import app.api.ApiService
import app.api.LoadingState
import app.api.Success
import com.alvozo.model.request.ProfileRequest

private suspend fun ProfileViewModel.updateProfile(request: ProfileRequest) {
    val result = (api as ApiService).updateProfile(request).also { saveResponse ->
        if (saveResponse is Success) {
            saveResponse.data?.let {
                if (request.yearOfBirth != null) { brazeManager.logEvent("YearOfBirth Updated") }
                // The email event is skipped when the response says verification is still
                // required.
                if (request.email != null && it.data?.isEmailVerificationRequired != true) { brazeManager.logEvent("Email Updated") }
            }
        }
    }
    if (result is Success) {
        result.data?.let {
            // Only the address fields are copied into the cached profile; everything else keeps
            // its stored value.
            val user = preference.getProfile()
            user?.state = request.state
            user?.city = request.city
            user?.zipCode = request.zip
            user?.street = request.street

            preference.setProfile(user!!)
        }
    }
    // A failed update is published right away, without refreshing the profile
    if (result !is Success) {
        combinedState.value = result to LoadingState()
        return
    }

    // Stores are fetched only after a successful update.
    val preferredStoreResponse = (api as ApiService).getStores()
    if (preferredStoreResponse is Success) {
        preferredStoreResponse.data?.let { response ->
            response.data?.let {
                if (it.preferredStore != null) {
                    preference.setPreferredStore(it.preferredStore!!)
                }
            }
            response.data?.let {
                if (it.auth == null) {
                    // Keep the cached auth when the stores response carries none, since the whole
                    // profile is replaced next.
                    it.auth = preference.getProfile()?.auth
                }
                preference.setProfile(it)
            }
        }
    }
    // The update result is paired with the stores response whether or not that succeeded.
    combinedState.value = result to preferredStoreResponse
}
