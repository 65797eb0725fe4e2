/*
 * Returns a CoroutineScope block that, once a caller launches it, loads the addresses and
 * publishes the raw result to refreshState.
 */
package app.account

import kotlinx.coroutines.CoroutineScope

internal fun FetchSecondaryValue(viewModel: ProfileViewModel, @Suppress("UNUSED_PARAMETER") completion: Any?): suspend CoroutineScope.() -> Unit = { viewModel.fetchSecondaryValue() }

private suspend fun ProfileViewModel.fetchSecondaryValue() {
    val validation = api.getAddresses()
    refreshState.value = validation
}
