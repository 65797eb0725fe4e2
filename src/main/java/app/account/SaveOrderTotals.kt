package app.account

import app.api.ApiResult
import app.api.ApiService
import app.api.Success

/**
 * Returns the wishlist response unchanged; totals are cached only on Success with data, missing
 * ones as "00.00".
 */
internal suspend fun ProfileViewModel.saveOrderTotals(): ApiResult =
    (api as ApiService).getWishlist().also { stats ->
        if (stats is Success) {
            stats.data?.let { summary ->
                preference.putString("user_total_purchase", summary.data?.totalPurchase ?: "00.00")
                preference.putString("user_total_savings", summary.data?.totalSaving ?: "00.00")
            }
        }
    }
