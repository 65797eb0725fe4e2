package app.account

import app.api.Success
import app.managers.WishlistManager

/**
 * Loads the wishlist and refreshes the cached product ids.
 */
class LoadWishlistAction(
    private val owner: ProductListViewModel2,
    private val pageSize: Int
) {
    suspend fun invoke() {
        val channel = owner.mutableWishlistState
        val response = owner.api.getCategoryProducts(
            page = pageSize, perPage = 1
        )
        if (response is Success && response.data != null) {
            val items = response.data.data
            if (items?.product != null) {
                // Cached ids are replaced only when a product list arrives. Otherwise the previous
                // ids stay.
                WishlistManager.productIds.clear()
                val list = ArrayList<Long>()
                x6.l_2.v0(items.product, list)
                WishlistManager.productIds.addAll(x6.l_2.S(list))
            }
        }
        // Published even on failure.
        channel.value = response
    }
}
