/*
 * Fetches the owner's current search page and publishes the response. On success it advances the
 * page, recomputes totalPages and appends the hit documents to the owner's products, while
 * isLoadingMore brackets the whole call.
 */
package app.account

import app.api.Success
import app.report.NavigationHelper.searchProducts
import com.alvozo.model.request.ProductRequest
import com.alvozo.model.response.ProductResponse

/**
 * Fetches product search results.
 */
class ProductSearchAction(
    private val owner: ProductListViewModel2,
    private val request: ProductRequest
) {
    /**
     * Executes the action and publishes the result on the corresponding channel.
     */
    suspend fun invoke() {
        owner.isLoadingMore = true
        request.page = owner.page.toString()

        val response = searchProducts(owner.api, request)
        owner._productsState.value = response

        if (response is Success<*> && response.data != null) {
            val data = response.data as ProductResponse
            // totalPages rounds found/perPage up: 45 hits at 20 per page gives (45+19)/20 = 3. A
            // missing perPage counts as 1, and a missing found means 1 page.
            owner.page++
            owner.totalPages = data.found?.let { found ->
                val perPage = data.requestParams?.perPage ?: 1
                (found.toInt() + perPage - 1) / perPage
            } ?: 1
            owner.products.addAll(data.hits?.mapNotNull { it?.document } ?: emptyList())
        }

        owner.isLoadingMore = false
    }

}
