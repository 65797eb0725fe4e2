/*
 * Saves profile changes and then refreshes the cached profile. A successful update logs analytics
 * events, writes the request's address fields into the cached profile, then reloads the profile
 * through getStores and caches its preferred store and data, keeping the old auth if none comes
 * back. combinedState gets the update result paired with the refresh result, or with an empty
 * LoadingState when the update failed.
 */
package app.account

import app.api.LoadingState
import app.api.Success
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.ProfileSuccessResponse
import com.alvozo.model.response.Result
import com.alvozo.model.request.ProfileRequest

internal suspend fun UpdateProfile(viewModel: ProfileViewModel, request: ProfileRequest) = viewModel.updateProfile(request)

private suspend fun ProfileViewModel.updateProfile(request: ProfileRequest) {
    val result = api.updateProfile(request).also { saveResponse ->
        if (saveResponse is Success<*>) {
            (saveResponse.data as? Result<*>)?.let {
                if (request.yearOfBirth != null) { brazeManager.logEvent("YearOfBirth Updated") }
                // The email event fires only when the server does not ask for verification. A
                // payload that is not a ProfileSuccessResponse counts as not asking.
                if (request.email != null && (it.data as? ProfileSuccessResponse)?.isEmailVerificationRequired != true) { brazeManager.logEvent("Email Updated") }
            }
        }
    }
    if (result is Success<*>) {
        result.data?.let {
            // A profile must already be cached, because the !! below throws when getProfile
            // returns null.
            val user = preference.getProfile()
            user?.state = request.state
            user?.city = request.city
            user?.zipCode = request.zip
            user?.street = request.street

            preference.setProfile(user!!)
        }
    }
    // A failed update is published right away, without refreshing the profile
    if (result !is Success<*>) {
        combinedState.value = result to LoadingState()
        return
    }

    val preferredStoreResponse = api.getStores()
    if (preferredStoreResponse is Success<*>) {
        (preferredStoreResponse.data as? Result<*>)?.let { response ->
            (response.data as? GetCustomerProfileResponse)?.let {
                if (it.preferredStore != null) {
                    preference.setPreferredStore(it.preferredStore!!)
                }
            }
            (response.data as? GetCustomerProfileResponse)?.let {
                if (it.auth == null) {
                    it.auth = preference.getProfile()?.auth
                }
                preference.setProfile(it)
            }
        }
    }
    combinedState.value = result to preferredStoreResponse
}
