/*
 * Requests the checkout summary and publishes the raw result, success or failure, to pendingState.
 */
package app.account


internal suspend fun FetchPrimaryValue(viewModel: ProfileViewModel) = viewModel.fetchPrimaryValue()

private suspend fun ProfileViewModel.fetchPrimaryValue() {
    val total = api.getCheckoutSummary()
    pendingState.value = total
}
