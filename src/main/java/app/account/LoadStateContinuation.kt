/*
 * Publishes the result of api.getWishlistItems on loadingChannel, success or failure.
 */
package app.account


internal suspend fun SearchViewModel2.loadStateContinuation() {
    loadingChannel.value = api.getWishlistItems()
}
