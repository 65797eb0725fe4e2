/*
 * Fetches the promotion for storeId, which may be null, into promotionState.
 */
package app.account

class StoreDetailLoader(private val viewModel: AccountViewModel, val storeId: String?) {

    suspend fun load() {
        viewModel.promotionState.value = viewModel.api.fetchPromotion(storeId)
    }
}
