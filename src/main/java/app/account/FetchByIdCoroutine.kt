/*
 * Awaits the api's awaitDelay call for the id and posts its result to filterState.
 */
package app.account

internal suspend fun FetchByIdCoroutine(viewModel: ProductListViewModel, id: Long) {
    viewModel.filterState.postValue(viewModel.api.awaitDelay(id))
}
