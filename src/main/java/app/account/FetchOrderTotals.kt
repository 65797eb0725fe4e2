/*
 * Fetches the order summary and, on success, stores its total purchase and total savings in
 * preferences, using "00.00" for any value that is null or not a CustomerOrderSummaryResponse.
 */
package app.account

import app.api.Success
import com.alvozo.model.response.CustomerOrderSummaryResponse
import com.alvozo.model.response.Result

internal suspend fun FetchOrderTotals(viewModel: ProfileViewModel) = viewModel.fetchOrderTotals()

private suspend fun ProfileViewModel.fetchOrderTotals() {
    val stats = api.fetchContent()
    if (stats is Success<*>) {
        (stats.data as? Result<*>)?.let { statsData ->
            preference.putString("user_total_purchase", (statsData.data as? CustomerOrderSummaryResponse)?.totalPurchase ?: "00.00")
            preference.putString("user_total_savings", (statsData.data as? CustomerOrderSummaryResponse)?.totalSaving ?: "00.00")
        }
    }
    // The raw result is published even when the fetch failed.
    brazeState.value = stats
}
