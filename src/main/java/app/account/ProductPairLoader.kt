/*
 * Runs a product search with a fallback. The primary request goes first, and the fallback is sent
 * only when the primary reply has no hits or is not a ProductResponse success. Both replies reach
 * viewModel._results as one pair; when the fallback is skipped, its side is Success(null).
 */
package app.account

import app.api.ApiError
import app.api.Success
import app.report.NavigationHelper
import app.util.CollectionUtils
import com.alvozo.model.request.ProductRequest
import com.alvozo.model.response.ProductResponse

class ProductPairLoader(
    private val viewModel: SearchViewModel3,
    private val primaryRequest: ProductRequest,
    private val fallbackRequest: ProductRequest
) {
    suspend operator fun invoke() {
        val currentResults = viewModel._results
        try {
            val primaryResponse = NavigationHelper.searchProducts(viewModel.api, primaryRequest)
            val primaryHits = ((primaryResponse as? Success<*>)?.data as? ProductResponse)?.hits

            // The fallback request is only sent when the primary one returned no hits
            val fallbackResponse = if (primaryHits == null || CollectionUtils.toCollection(primaryHits).isEmpty()) {
                NavigationHelper.searchProducts(viewModel.api, fallbackRequest)
            } else {
                Success(null)
            }

            currentResults.value = Pair(primaryResponse, fallbackResponse)
        } catch (e: Exception) {
            // Any exception fills both sides with an ApiError carrying its message; a null message
            // becomes the text "null".
            val errorMessage = e.message.toString()
            currentResults.value = Pair(ApiError(errorMessage), ApiError(errorMessage))
        }
    }
}
