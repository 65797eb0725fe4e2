/*
 * Runs one of four LiveData handlers for the product details screen, chosen by kind. Kind 0 shows
 * a string resource as a message in the state layout. Kinds 1 and 2 pass an ApiResult to
 * ViewStateBinder with the find-store button id in the excluded list. On success they hand off to
 * ProductDetailsResponseHandler or ShareLinkHandler. Any other kind logs a product-view event
 * through branchManager. The first three kinds read the fragment's binding.
 */
package app.hilt.fragments

import androidx.lifecycle.Observer
import app.api.ApiError
import app.api.ApiResult
import app.api.ServerError
import app.api.Success
import com.alvozo.databinding.ProductDetailsBinding as FragmentProductDetailsBinding
import app.navigation.Utils
import app.session.UserProfileStore
import app.ui.ViewStateBinder
import com.alvozo.R
import com.alvozo.fragments.products.ProductDetailsFragment
import com.alvozo.model.response.Result

class ProductDetailsObserver(
    private val fragment: ProductDetailsFragment,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // The emitted value is a string resource id that is resolved against the
                // fragment's resources.
                val resourceId = (value as Number).toInt()
                val viewModel = fragment.requireBinding() as FragmentProductDetailsBinding
                val message = fragment.getString(resourceId)
                viewModel.stateLayout.showMessage(message)
            }
            1 -> {
                val apiResult = value as ApiResult
                val viewModel = fragment.requireBinding() as FragmentProductDetailsBinding
                val stateLayout = viewModel.stateLayout
                // The find-store button id goes to the binder as the only excluded id.
                val excluded = listOf(R.id.btn_find_store_detail)
                val onSuccess = ProductDetailsResponseHandler(fragment)
                ViewStateBinder.applyStateWithAction(apiResult, stateLayout, fragment.loadingView, excluded, onSuccess)
                // Server errors and API errors get the same load-error handling, and it runs after
                // the state has been applied.
                if (apiResult is ServerError) {
                    ProductDetailsFragment.handleLoadError(fragment)
                } else if (apiResult is ApiError) {
                    ProductDetailsFragment.handleLoadError(fragment)
                }
            }
            2 -> {
                val apiResult = value as ApiResult
                val viewModel = fragment.requireBinding() as FragmentProductDetailsBinding
                val stateLayout = viewModel.stateLayout
                val excluded = listOf(R.id.btn_find_store_detail)
                val onSuccess = ShareLinkHandler(fragment)
                // Unlike kind 1, this call passes no loading view.
                ViewStateBinder.applyStateSkippingIds(apiResult, stateLayout, excluded, onSuccess = onSuccess)
            }
            else -> {
                val apiResult = value as ApiResult
                if (apiResult is Success<*>) {
                    val data = apiResult.data
                    if (data != null) {
                        val result = data as Result<*>
                        // The event is logged only for a Success with non-null data, and only
                        // while the fragment's logViewEvent flag is true.
                        if (fragment.logViewEvent == true) {
                            val productDetail = fragment.product
                            val source = fragment.productSource
                            // Maps the product source to an event type. Any other source gives
                            // null, and then nothing is logged; for example, mywishlist logs no
                            // event.
                            val type = when {
                                source == "product" -> "Browse Item"
                                source == "promotional-ads" -> "Weekly Ad"
                                source == "configurable-ads" -> "Configurable Ad"
                                source == "wow-alert" -> "Wow Alert"
                                else -> null
                            }
                            // On a null value, toString returns the text null, so a missing
                            // product still produces strings for the event.
                            val productCode = productDetail?.codeUPC.toString()
                            val productTitle = productDetail?.name.toString()
                            val productPrice = productDetail?.price.toString()
                            if (type != null) {
                                fragment.branchManager.logProductView(
                                    fragment.requireContext(),
                                    productCode,
                                    type,
                                    productTitle,
                                    Utils.currentStoreId(fragment.userProfileStore() as UserProfileStore),
                                    productPrice
                                )
                            }
                        }
                    }
                }
                Unit
            }
        }
    }
}
