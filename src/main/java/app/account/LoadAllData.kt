package app.account

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

private suspend fun ProfileViewModel.loadAllData() = coroutineScope {
    // Both requests run concurrently; the pair is published after both finish.
    val account = async { api.getStores() }
    val stats = async { saveOrderTotals() }
    submitState.value = account.await() to stats.await()
}

/** Loads the profile and the order summary together, as the home refresh does. */
suspend fun ProfileViewModel.loadProfileAndSummary() = loadAllData()
