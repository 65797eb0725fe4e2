package app.account

import app.api.ApiService
import com.alvozo.model.request.DraleLioParticipationRequest

internal suspend fun DralelioViewModel.participateDralelioContinuation(
    id: Int
) {
    // type is always true. The response reaches detailChannel whether or not it succeeded.
    val request =
        DraleLioParticipationRequest(
            id = id,
            type = true
        )
    val response = (api as ApiService).submitDraleLioParticipation(request)
    detailChannel.value = response
}
