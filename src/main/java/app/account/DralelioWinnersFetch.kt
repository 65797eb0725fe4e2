/*
 * Fetches one page of winners, appends them to categoryItems, updates hasMore and publishes the
 * response on errorChannel whatever the outcome.
 */
package app.account

import app.api.Success
import com.alvozo.model.response.DralelioWinnersResponse
import com.alvozo.model.response.Result

internal suspend fun SearchViewModel2.dralelioWinnersFetch() {
    val response = api.deleteWishlistItem(page)

    when (response) {
        is Success<*> -> {
            val dralelioWinnersResponse =
                (response.data as? Result<*>)?.data as? DralelioWinnersResponse

            categoryItems.addAll(
                dralelioWinnersResponse?.dralelio.orEmpty()
            )

            // Page 3 with totalPage 3, or a missing totalPage, gives false; page 1 of 3 gives
            // true.
            hasMore =
                page != (dralelioWinnersResponse?.totalPage
                    ?: page)
        }
        else -> {}
    }
    errorChannel.value = response
}
