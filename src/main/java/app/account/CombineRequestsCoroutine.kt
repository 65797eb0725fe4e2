/*
 * Runs two product searches at the same time inside one coroutineScope and posts both results as
 * one pair to emptyState. If either search throws, the scope cancels the other and nothing is
 * posted.
 */
package app.account

import com.alvozo.model.request.ProductRequest
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun CombineRequestsCoroutine(
    productListVM: ProductListViewModel,
    productRequest: ProductRequest,
    productRequestAlt: ProductRequest
) {
    coroutineScope {
        val deferred1 = async {
            RequestProductsCoroutine(productListVM, productRequest)
        }

        val deferred2 = async {
            RequestProductsAltCoroutine(productListVM, productRequestAlt)
        }

        // Both results are awaited before posting, so the pair always holds two finished results.
        val result1 = deferred1.await()
        val result2 = deferred2.await()
        productListVM.emptyState.postValue(Pair(result1, result2))
    }
}
