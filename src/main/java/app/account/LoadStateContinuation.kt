package app.account

import app.api.ApiService

/**
 * Publishes the raw response without touching page or hasMore.
 */
internal suspend fun DralelioViewModel.loadStateContinuation() {
    loadingChannel.value = (api as ApiService).getWishlistItems()
}
