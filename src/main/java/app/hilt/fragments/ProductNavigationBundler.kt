/*
 * Fills a navigation Bundle with the product. Kind 0 adds the product details origin. Any other
 * kind adds the product id, 0 when missing, and the trending-now product type.
 */
package app.hilt.fragments

import android.os.Bundle
import com.alvozo.model.response.ProductResponse

class ProductNavigationBundler(
    private val product: ProductResponse.Hit.Document,
    private val kind: Int,
) : Function1<Bundle, Unit> {
    override fun invoke(args: Bundle) = when (kind) {
        0 -> {
            args.putParcelable("product_data", product)
            args.putString("CAME_FROM", "product_details")
            Unit
        }
        else -> {
            args.putParcelable("product_data", product)
            args.putLong("product_id", product.productId ?: 0L)
            args.putString("arg_product_type", "trending-now")
            Unit
        }
    }
}
