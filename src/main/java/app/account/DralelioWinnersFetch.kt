package app.account

import app.api.ApiService
import app.api.Success
import com.alvozo.model.response.DralelioWinnersResponse

internal suspend fun DralelioViewModel.dralelioWinnersFetch() {
    val response = (api as ApiService).deleteWishlistItem(page)

    when (response) {
        is Success -> {
            // A null or differently typed body leaves categoryItems unchanged and sets hasMore
            // false.
            val dralelioWinnersResponse =
                response.data?.data as? DralelioWinnersResponse

            categoryItems.addAll(
                dralelioWinnersResponse?.dralelio.orEmpty()
            )

            hasMore =
                page != (dralelioWinnersResponse?.totalPage
                    ?: page)
        }
    }
    // Published for every response, including failures.
    errorChannel.value = response
}
