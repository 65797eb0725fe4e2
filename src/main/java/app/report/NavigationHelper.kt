package app.report

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.api.ApiResult
import app.api.ApiService2
import com.alvozo.model.request.ProductRequest

/** Product search calls shared by the product view models, and the fragment's NavController. */
object NavigationHelper {
    /** Collection searched for the product list, search page and trending products. */
    private const val SEARCH_TYPE_PRODUCTS = "all_products"

    /** Searches the product collection with the query, preset, sort, page and filter of [request]. */
    @JvmStatic
    suspend fun searchProducts(api: ApiService2, request: ProductRequest): ApiResult =
        api.searchProducts(SEARCH_TYPE_PRODUCTS, request)

    /** Loads the trending products; [request] carries the trending preset. */
    @JvmStatic
    suspend fun fetchTrendingProducts(api: ApiService2, request: ProductRequest): ApiResult =
        api.searchProducts(SEARCH_TYPE_PRODUCTS, request)

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
