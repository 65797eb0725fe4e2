package app.hilt.fragments

import android.os.Bundle
import com.alvozo.fragments.products.ProductListTabFragment

/**
 * Fills the arguments of the filter or sort dialog opened from [ProductListTabFragment]: the
 * product type, the current tab as list position and, for the sort dialog (kind 0), the query.
 */
class OrdersRetryListener(
    private val fragment: ProductListTabFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        val bundle = obj as Bundle
        // A null productType is stored as an empty string, so the key is always present.
        bundle.putString("arg_product_type", fragment.productType ?: "")
        bundle.putInt("product_list_position", fragment.getCurrentTabPosition())
        if (kind == 0) {
            bundle.putString("query", fragment.getSearchQuery())
        }
    }
}
