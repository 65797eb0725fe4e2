package app.account

import app.api.ApiService
import app.api.Success

private suspend fun ProfileViewModel.fetchOrderTotals() {
    val stats = (api as ApiService).getWishlist()
    if (stats is Success) {
        stats.data?.let { statsData ->
            preference.putString("user_total_purchase", statsData.data?.totalPurchase ?: "00.00")
            preference.putString("user_total_savings", statsData.data?.totalSaving ?: "00.00")
        }
    }
    // The raw response is published even on failure, after any totals are cached.
    brazeState.value = stats
}
