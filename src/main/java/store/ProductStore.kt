package store

import app.loyalty.FilterPrefs
import com.alvozo.model.response.ProductsFilter

/** The saved product filter, as the product list screen reads it when created. */
object ProductStore {
    @JvmStatic
    val productsFilter: ProductsFilter
        get() = FilterPrefs().getProductsFilter()
}
