/*
 * Fetches one page of eligible transaction orders for a device, appends them to searchItems,
 * updates hasMore, and publishes the response on eventChannel for every outcome, after the list is
 * updated.
 */
package app.account

import app.api.Success
import com.alvozo.model.response.DralelioEligibleTransactionsResponse
import com.alvozo.model.response.Result

internal suspend fun SearchViewModel2.dralelioTransactionsFetch(
    deviceId: Int?,
    pageSize: Int?
) {


    val response = api.updateQuantity(deviceId, page, pageSize)
    when (response) {
        is Success<*> -> {
            // A cast mismatch at either level yields null, so nothing is appended and hasMore
            // turns false.
            val dralelioResponse =
                ((response.data as? Result<*>)?.data as? DralelioEligibleTransactionsResponse)
            searchItems.addAll(
                dralelioResponse?.order?.orEmpty().orEmpty()
            )
            // More pages remain until the current page reaches the reported total
            hasMore =
                page != (dralelioResponse?.totalPage ?: page)
        }
        else -> {}
    }
    eventChannel.value = response
}
