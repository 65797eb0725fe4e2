package productlist

import android.os.Bundle
import android.view.View
import app.listeners.SingleClickListener
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.products.ProductListFragment
import com.alvozo.model.response.ProductResponse
import app.navigation.navigateSafely

/**
 * Clicks of the product list opened from a link: sign-up goes to account creation, the empty
 * state's button reloads, and a product card opens its details.
 */
class ProductClickListener(private val fragment: ProductListFragment) : SingleClickListener() {
    override fun onSingleClick(view: View) {
        when (view.id) {
            R.id.btnSignUp -> (fragment.requireActivity() as HomeActivity).openCreateAccount()
            R.id.productCard, R.id.addToCartBtn -> {
                // Card tags hold the document and its adapter position.
                val (document, position) = view.tag as? Pair<*, *> ?: return
                val product = document as? ProductResponse.Hit.Document ?: return
                fragment.navigateSafely(R.id.productListFragment, R.id.action_productListFragment_to_productDetailsFragment) { bundle: Bundle ->
                    bundle.putParcelable("product_data", product)
                    bundle.putLong("product_id", product.productId ?: 0L)
                    bundle.putString("arg_product_type", fragment.productType ?: "product")
                    bundle.putInt("product_list_position", position as? Int ?: 0)
                }
            }
            else -> fragment.reload()
        }
    }
}
