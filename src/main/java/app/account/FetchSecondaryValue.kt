package app.account

import app.api.ApiService

private suspend fun ProfileViewModel.fetchSecondaryValue() {
    // The response is published as-is, success or failure; nothing is cached.
    val validation = (api as ApiService).getAddresses()
    refreshState.value = validation
}
