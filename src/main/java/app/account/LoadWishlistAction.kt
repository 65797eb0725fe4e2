/*
 * Fetches the first wishlist page through the owner's API and, on success, swaps the contents of
 * WishlistManager.productIds for the returned ids. The raw response is then published to the
 * owner's wishlist state whatever the outcome.
 */
package app.account

import app.api.Success
import app.managers.WishlistManager
import com.alvozo.model.response.Result
import com.alvozo.model.response.WishlistResponse

/**
 * Loads the wishlist and refreshes the cached product ids.
 */
class LoadWishlistAction(
    private val owner: ProductListViewModel2,
    private val pageSize: Int
) {
    suspend fun invoke() {
        val channel = owner._wishlistState
        val response = owner.api.getCategoryProducts(
            pageSize, 1
        )
        if (response is Success<*> && response.data != null) {
            val items = (response.data as? Result<*>)?.data as? WishlistResponse
            if (items?.product != null) {
                // Runs only when a product list came back, so a failure keeps the previous ids.
                WishlistManager.productIds.clear()
                val list = ArrayList<Long>()
                items.product.toCollection(list)
                WishlistManager.productIds.addAll(list.toList())
            }
        }
        channel.value = response
    }
}
