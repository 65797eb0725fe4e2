/*
 * Returns the NavigationHelper.searchProducts result for the api without posting it.
 * CombineRequestsCoroutine awaits it.
 */
package app.account

import app.report.NavigationHelper
import com.alvozo.model.request.ProductRequest

internal suspend fun RequestProductsAltCoroutine(viewModel: ProductListViewModel, productRequest: ProductRequest) =
    NavigationHelper.searchProducts(viewModel.api, productRequest)
