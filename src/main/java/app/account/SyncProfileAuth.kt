/*
 * Reloads the customer profile through getStores. On success it caches the profile's preferred
 * store and the profile itself, then publishes the raw response to validationState whatever the
 * outcome. A non-Result envelope or a payload of another type leaves preferences untouched.
 */
package app.account

import app.api.Success
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.Result

internal suspend fun SyncProfileAuth(viewModel: ProfileViewModel) = viewModel.syncProfileAuth()

private suspend fun ProfileViewModel.syncProfileAuth() {
    val preferredStoreResponse = api.getStores()
    if (preferredStoreResponse is Success<*>) {
        (preferredStoreResponse.data as? Result<*>)?.let { response ->
            (response.data as? GetCustomerProfileResponse)?.let {
                // A null preferred store keeps whatever store was saved before.
                if (it.preferredStore != null) {
                    preference.setPreferredStore(it.preferredStore!!)
                }
            }
            (response.data as? GetCustomerProfileResponse)?.let {
                // When the response has no auth, the previously stored auth is copied in, so the
                // profile saved next still carries it.
                if (it.auth == null) {
                    it.auth = preference.getProfile()?.auth
                }
                preference.setProfile(it)
            }
        }
    }
    validationState.value = preferredStoreResponse
}
