/*
 * Runs NavigationHelper.searchProducts with the view model's api and posts the result to
 * searchState.
 */
package app.account

import app.report.NavigationHelper
import com.alvozo.model.request.ProductRequest

internal suspend fun SearchProductsCoroutine(viewModel: ProductListViewModel, productRequest: ProductRequest) {
    viewModel.searchState.postValue(NavigationHelper.searchProducts(viewModel.api, productRequest))
}
