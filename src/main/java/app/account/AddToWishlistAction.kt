package app.account

import app.api.Success
import apptentive.com.android.feedback.Apptentive
import com.alvozo.model.request.AddWishlistLikesRequest

/**
 * Adds a product to the wishlist and publishes the result.
 */
class AddToWishlistAction(
    private val owner: ProductListViewModel2,
    private val productId: Long,
    private val categoryId: Long
) {
    /**
     * Executes the action and publishes the result on the corresponding channel.
     */
    suspend fun invoke() {
        val mutableDetail = owner._detail
        val request = AddWishlistLikesRequest(productId, "wishlist", categoryId)
        val response = owner.api.addWishlistLikes(request)

        if (response is Success<*>) {
            if (response.data != null) {
                // The engagement event fires only for category 1, and only after a successful
                // response with data.
                if (categoryId == 1L) {
                    Apptentive.engage("add_to_shoppingList_complete")
                }
            }
        }

        // Failures are published too, so observers always get an outcome.
        mutableDetail.value = response
    }

}
