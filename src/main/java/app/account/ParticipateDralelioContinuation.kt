/*
 * Submits an in-app participation request for the given id and publishes the API response on
 * detailChannel for every outcome. The wrapper returns that call as a coroutine block and ignores
 * completion.
 */
package app.account

import com.alvozo.model.request.DraleLioParticipationRequest
import kotlinx.coroutines.CoroutineScope

/** Coroutine block of the sweepstakes detail screen: enters sweepstakes [id]. */
internal fun ParticipateDralelioContinuation(viewModel: SearchViewModel2, id: Int, @Suppress("UNUSED_PARAMETER") completion: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.participateDralelioContinuation(id) }

internal suspend fun SearchViewModel2.participateDralelioContinuation(
    id: Int
) {
    val request =
        DraleLioParticipationRequest(
            dralelioId = id,
            appParticipation = true
        )
    val response = api.submitDraleLioParticipation(request)
    detailChannel.value = response
}
