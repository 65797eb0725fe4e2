/*
 * Serves as the fragment result callback for the product results page, and kind picks which result
 * it handles. Kind 0 applies a filter read from product_filter and kind 1 applies a sort read from
 * product_sort. Both clear requestPending, scroll the list to the top and copy the filter's
 * position onto the fragment. Any other kind reloads products when the result carries CAME_FROM,
 * and otherwise only stops the pull-to-refresh spinner.
 */
package app.hilt.fragments

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.onboarding.AndroidCompat
import com.alvozo.databinding.FragmentDepartmentProductsBinding as FragmentProductResultsBinding
import app.navigation.Utils
import app.referrer.ProductBrowseMode
import app.referrer.ProductRequestBuilder
import app.session.UserProfileStore
import com.alvozo.model.response.ProductsFilter
import com.alvozo.model.response.StoreStatus

class ProductResultListener(
    private val fragment: ProductResultsFragment,
    private val kind: Int,
) : Function2<String, Bundle, Unit> {
    override fun invoke(key: String, bundle: Bundle) = when (kind) {
        0 -> {
            fragment.requestPending = false
            if (bundle.containsKey("product_filter")) {
                // From API level 33 the typed lookup goes through AndroidCompat, and older
                // versions use the untyped getParcelable. A value of any other type becomes null
                // and is ignored.
                val productsFilter =
                    if (Build.VERSION.SDK_INT >= 33) AndroidCompat.getProductFilter(bundle) as? ProductsFilter else bundle.getParcelable<Parcelable>(
                        "product_filter"
                    ) as? ProductsFilter
                // The flag is false when the key is absent.
                val isFilterAppliedOnCurrentPosition =
                    bundle.getBoolean("is_filter_applied_on_current_position")
                productsFilter?.let {
                    fragment.filterViewModel().applyFilter(it)
                    fragment.position = it.position
                    (fragment.requireBinding() as FragmentProductResultsBinding).rvProducts.scrollToPosition(0)
                    fragment.trackBrowseEvent()
                    // The parent tab fragment, if still reachable, is marked as having a filter
                    // applied.
                    fragment.fragmentRef?.get()?.filterApplied = true

                    // Products are requested here only when the filter applies to the current
                    // position; otherwise this branch makes no request.
                    if (isFilterAppliedOnCurrentPosition) {
                        fragment.requestProducts()
                    }
                }
            }
            Unit
        }
        1 -> {
            fragment.requestPending = false
            if (bundle.containsKey("product_sort")) {
                val productsFilter =
                    if (Build.VERSION.SDK_INT >= 33) AndroidCompat.getProductSort(bundle) as? ProductsFilter else bundle.getParcelable<Parcelable>(
                        "product_sort"
                    ) as? ProductsFilter
                productsFilter?.let {
                    fragment.filterViewModel().applyFilter(it)
                    fragment.position = it.position
                    (fragment.requireBinding() as FragmentProductResultsBinding).rvProducts.scrollToPosition(0)
                    // A sort always requests products, unlike a filter.
                    fragment.requestProducts()
                }
            }
            Unit
        }
        else -> {
            if (bundle.containsKey("CAME_FROM")) {
                // Without a reachable parent tab fragment nothing is loaded and requestPending is
                // left unchanged.
                if (fragment.fragmentRef?.get() != null) {
                    // This branch sets requestPending before loading, and kinds 0 and 1 clear it.
                    fragment.requestPending = true
                    when {
                        (fragment.userProfileStore() as UserProfileStore).getPreferredStoreStatus() == StoreStatus.ACTIVE -> {
                            fragment.fragmentRef?.get()?.let { storeProductListTabFragment ->
                                when ((fragment.userProfileStore() as UserProfileStore).getPreferredStoreStatus()) {
                                    StoreStatus.ACTIVE -> {
                                        // The request uses the tab's current position, its search
                                        // query (* when there is none), the current store id, the
                                        // product type as origin and the sort rule; the two flags
                                        // after it are true and false.
                                        fragment.getSharedViewModel().loadProducts(
                                            ProductRequestBuilder(
                                                fragment.filterViewModel(),
                                                storeProductListTabFragment.getCurrentTabPosition(),
                                                fragment.wishlistManager,
                                                fragment.appConfig()
                                            ).buildRequest(
                                                ProductBrowseMode.BrowseItem,
                                                storeProductListTabFragment.getSearchQuery()
                                                    ?: "*",
                                                storeId = Utils.currentStoreId(fragment.userProfileStore() as UserProfileStore),
                                                origin = fragment.productType,
                                                sortBy = fragment.filterViewModel().getSortRule()
                                            ), true, false
                                        )
                                    }
                                    else -> {}
                                }
                            }
                            Unit
                        }
                        else -> {}
                    }
                }
            } else {
                // A result without CAME_FROM only stops the swipe-refresh spinner.
                val binding = fragment.requireBinding() as FragmentProductResultsBinding
                binding.swipeRefresh.isRefreshing = false
            }
            Unit
        }
    }
}

/** The page's filter store, session store, shared product model and search cache, as this listener names them. */
private fun ProductResultsFragment.filterViewModel() = filterManager
private fun ProductResultsFragment.userProfileStore() = preference
private fun ProductResultsFragment.getSharedViewModel() = sharedViewModel
private fun ProductResultsFragment.appConfig() = searchManager
