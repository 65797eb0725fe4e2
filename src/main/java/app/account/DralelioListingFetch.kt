/*
 * Loads one page of products for a device, appends them to productItems and recomputes hasMore,
 * then publishes the response on itemsFlow for every outcome.
 */
package app.account

import app.api.Success
import com.alvozo.model.response.DralelioListingResponse
import com.alvozo.model.response.Result

internal suspend fun DralelioViewModel.dralelioListingFetch(
    deviceId: Int?
) {
    // deviceId must not be null; the !! throws before any request is made.
    val response =
        api.getPaginatedProducts(page, deviceId!!)
    when ( response ) {
        is Success<*> -> {
            val dralelioListingResponse = (response.data as? Result<*>)?.data as? DralelioListingResponse
            productItems
                .addAll(dralelioListingResponse?.dralelio.orEmpty())
            hasMore = page != (dralelioListingResponse?.totalPage ?: page)
        }
        else -> {}
    }
    itemsFlow.value = response
}
