/*
 * Searches "trending_searches" with the given request and posts the result to the view model's
 * trendingIdsState.
 */
package app.account

import com.alvozo.model.request.ProductRequest

class TrendingSearchesLoader(private val viewModel: TrendingViewModel, val request: ProductRequest) {

    suspend fun load() {
        viewModel.trendingIdsState.value = viewModel.api.searchProducts("trending_searches", request)
    }

}
