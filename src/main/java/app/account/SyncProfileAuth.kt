package app.account

import app.api.ApiService
import app.api.Success

private suspend fun ProfileViewModel.syncProfileAuth() {
    val preferredStoreResponse = (api as ApiService).getStores()
    if (preferredStoreResponse is Success) {
        preferredStoreResponse.data?.let { response ->
            response.data?.let {
                if (it.preferredStore != null) {
                    preference.setPreferredStore(it.preferredStore!!)
                }
            }
            // The cached profile is replaced by the response, with the stored auth carried over
            // when the response has none.
            response.data?.let {
                if (it.auth == null) {
                    it.auth = preference.getProfile()?.auth
                }
                preference.setProfile(it)
            }
        }
    }
    // Published whatever the outcome.
    pendingState.value = preferredStoreResponse
}
