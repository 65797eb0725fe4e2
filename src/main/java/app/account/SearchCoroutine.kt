/*
 * Runs NavigationHelper.searchProducts with the view model's api and posts the result to
 * errorState.
 */
package app.account

import app.report.NavigationHelper
import com.alvozo.model.request.ProductRequest

internal suspend fun SearchCoroutine(
    viewModel: ProductListViewModel,
    productRequest: ProductRequest
) {
    viewModel.errorState.postValue(NavigationHelper.searchProducts(viewModel.api, productRequest))
}
