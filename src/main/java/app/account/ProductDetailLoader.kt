/*
 * Sends addToCart for productId and quantity, then posts the result to searchChannel.
 */
package app.account

class ProductDetailLoader(
    private val viewModel: SearchViewModel2,
    private val productId: Int,
    private val quantity: Int?
) {
    suspend fun load() {
        viewModel.searchChannel.value = viewModel.api.addToCart(productId, quantity)
    }
}
