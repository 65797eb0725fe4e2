/*
 * Routes clicks on the product details screen by view id to find-store navigation, a wishlist
 * toggle or sharing. The wishlist branch reads the current state from WishlistManager and updates
 * it. It then sends the opposite flag to the shared view model and redraws the heart. Last, it
 * posts a fragment result so the list that opened the page can react. Users who are not registered
 * are sent to account creation instead.
 */
package app.hilt.fragments

import android.os.Bundle
import android.view.View
import app.account.ProductListViewModel2
import app.listeners.SingleClickListener
import app.navigation.navigate
import app.session.UserProfileStore
import app.managers.WishlistManager
import apptentive.com.android.feedback.Apptentive
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.products.ProductDetailsFragment

class ProductDetailsClickListener(private val fragment: ProductDetailsFragment) :
    SingleClickListener() {
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_find_store_detail -> {
                fragment.beforeNavigate()
                Apptentive.engage("product_detail_find_store_opened")
                // Navigation runs only once the product is loaded; bundler kind 0 stores the
                // product and marks product details as the origin.
                fragment.product?.let { fragment.navigate(R.id.productDetailsFragment, R.id.nav_find_store, ProductNavigationBundler(it, 0)) }
            }
            R.id.favorite_layout, R.id.ivFevourite -> {
                if ((fragment.userProfileStore() as UserProfileStore).isRegistered()) {
                    fragment.selectedProductId?.let { productId ->
                        fragment.wishlistManager()
                        // isWishlist holds the state before the toggle, and every later step works
                        // from its inverse.
                        val isWishlist = WishlistManager.isInWishlist(productId)
                        fragment.wishlistManager()
                        WishlistManager.update(productId, isWishlist)
                        val wishlistViewModel = fragment.wishlistViewModelLazy
                        // Adding sends 1 and removing sends 0. Removing while the page was opened
                        // from mywishlist also leaves this screen.
                        if (!isWishlist) {
                            (wishlistViewModel.value as ProductListViewModel2).updateWishlist(productId, 1L)
                        } else {
                            (wishlistViewModel.value as ProductListViewModel2).updateWishlist(productId, 0L)
                            if (fragment.productSource == "mywishlist") {
                                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                            }
                        }
                        fragment.showWishlistState(!isWishlist)

                        // A removal uses the removal key unless the page was launched from a
                        // notification. Every other case asks the list to refresh; for example, an
                        // add, or a removal on a page opened from a notification, posts
                        // product_list_refresh_request.
                        val requestKey = if (isWishlist && fragment.launchSource != "notification") {
                            "product_item_removed_from_detail"
                        } else {
                            "product_list_refresh_request"
                        }
                        val result = Bundle()
                        result.putParcelable(requestKey, fragment.product)
                        // A missing list position is sent as 0.
                        result.putInt("product_list_position", fragment.listPosition ?: 0)
                        fragment.parentFragmentManager.setFragmentResult(requestKey, result)
                    }
                } else {
                    (fragment.requireActivity() as HomeActivity).openCreateAccount()
                }
            }
            R.id.iv_share -> fragment.shareProduct()
        }
    }
}
