/*
 * Fetches the order summary, saves its total purchase and total savings strings to preferences,
 * and returns the raw result so that another request can pair with it.
 */
package app.account

import app.api.ApiResult
import app.api.Success
import com.alvozo.model.response.CustomerOrderSummaryResponse
import com.alvozo.model.response.Result

/**
 * Publishes no state. A failed fetch is returned unchanged and leaves preferences untouched, and
 * each missing value is saved as "00.00".
 */
internal suspend fun ProfileViewModel.saveOrderTotals(): ApiResult =
    api.fetchContent().also { stats ->
        if (stats is Success<*>) {
            (stats.data as? Result<*>)?.let { summary ->
                preference.putString("user_total_purchase", (summary.data as? CustomerOrderSummaryResponse)?.totalPurchase ?: "00.00")
                preference.putString("user_total_savings", (summary.data as? CustomerOrderSummaryResponse)?.totalSaving ?: "00.00")
            }
        }
    }
