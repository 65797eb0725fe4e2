package app.account

import app.api.ApiService

private suspend fun ProfileViewModel.fetchPrimaryValue() {
    // The response is published as-is, success or failure; nothing is cached.
    val total = (api as ApiService).getCheckoutSummary()
    loadingState.value = total
}
