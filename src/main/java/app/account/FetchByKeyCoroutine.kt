/*
 * Calls the api's updateCartItem with the id, key and timestamp, and posts its result to
 * resultsState.
 */
package app.account

internal suspend fun FetchByKeyCoroutine(viewModel: ProductListViewModel, intId: Int, key: String, timestamp: Long) {
    viewModel.resultsState.postValue(viewModel.api.updateCartItem(intId, key, timestamp))
}
