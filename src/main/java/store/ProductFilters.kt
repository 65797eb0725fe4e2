package store

import app.loyalty.FilterPrefs
import com.alvozo.model.response.GetFilterDepartmentResponse
import com.alvozo.model.response.ProductsFilter

/** Static access to the saved product filter and department list (kept by [FilterPrefs]). */
object ProductFilters {
    @JvmStatic
    fun setProductsFilter(productsFilter: ProductsFilter) = FilterPrefs().saveProductsFilter(productsFilter)

    @JvmStatic
    fun getDepartments(): MutableList<GetFilterDepartmentResponse.Department?> = FilterPrefs().getDepartments()
}
