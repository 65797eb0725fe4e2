/*
 * Loads one page of search results. The request is stamped with the view model's current page, and
 * the result goes to loadingState. On success the page advances, lastPage is recomputed and the
 * hit documents are added to products. hasMorePages is true only while the call runs.
 */
package app.account

import app.api.Success
import app.report.NavigationHelper
import com.alvozo.model.request.ProductRequest
import com.alvozo.model.response.ProductResponse

internal suspend fun ProductSearchPageCoroutine(viewModel: ProductListViewModel, productRequest: ProductRequest) {
    viewModel.hasMorePages = true
    productRequest.page = viewModel.page.toString()
    val result = NavigationHelper.searchProducts(viewModel.api, productRequest)
    viewModel.loadingState.value = result
    if (result is Success<*>) {
        val productResponse = result.data as ProductResponse?
        if (productResponse != null) {
            // lastPage is found divided by perPage, rounded up: found 45 and perPage 20 give (45 +
            // 19) / 20 = 3. A missing perPage counts as 1, and a missing found gives 1.
            viewModel.page++
            viewModel.lastPage =
                productResponse.found?.toInt()
                    ?.plus((productResponse.requestParams?.perPage ?: 1) - 1)
                    ?.div(productResponse.requestParams?.perPage ?: 1) ?: 1
            viewModel.products.addAll(
                productResponse.hits?.mapNotNull { it?.document } ?: emptyList()
            )
        }
    }
    viewModel.hasMorePages = false
}
