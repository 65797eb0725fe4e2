/*
 * Handles taps on the wish-list screen by view id and acts on the WishListFragment it wraps. Each
 * tap either navigates with ContextUtils.navigate, opens account creation on HomeActivity, or
 * toggles a product's wish-list state. Views bound to a product carry a Pair in their tag, with
 * the document first and its adapter position second. That Pair is copied into the fragment's
 * savedPosition, and also into itemId and savedOffset when a product is opened. Toggling needs a
 * logged-in UserProfileStore. When the product was already listed, it is removed from both the
 * view model and the adapter.
 */
package app.hilt.fragments

import android.view.View
import com.google.android.material.button.MaterialButton
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.products.WishListFragment
import com.alvozo.model.response.ProductResponse
import app.clicks.NavigationBundleAction
import app.fragments.NavigationArgs
import app.listeners.SingleClickListener
import app.utils.ContextUtils
import app.session.UserProfileStore

/**
 * Holds one fragment for its whole life; every branch reads and writes state on that fragment
 * rather than on the listener, and SingleClickListener routes taps here through onSingleClick.
 */
class WishListClickListener(private val fragment: WishListFragment) : SingleClickListener() {
    override fun onSingleClick(view: View) {
        val item = view.id
        val owner = fragment
        when (item) {
            // The as? cast makes this a no-op when the fragment has no activity or the host is not
            // a HomeActivity.
            R.id.changePincode -> (owner.activity as? HomeActivity)?.toggleMarquee()
            // requireActivity throws if the fragment is detached, and the hard cast throws if the
            // host is not a HomeActivity.
            R.id.bt_explore -> (owner.requireActivity() as HomeActivity).openCreateAccount()
            R.id.movetocart -> {
                owner.requireView().performHapticFeedback(6)
                // Logged-out users go to account creation instead of changing the wish list;
                // preference must be a UserProfileStore or the cast throws.
                val loggedIn = (owner.preference as UserProfileStore).isLoggedIn()
                if (loggedIn) {
                    // The tag must be a Pair of document and Int position; any other tag throws a
                    // ClassCastException.
                    val p = view.tag as Pair<*, *>
                    val doc = p.first as ProductResponse.Hit.Document
                    // The position is saved before the id check, so it is stored even when the
                    // product has no id.
                    owner.savedPosition = p.second as Int
                    val id = doc.productId
                    if (id != null) {
                        val productId = id.toLong()
                        // dropdown is read before toggleWishlist, so it records membership prior
                        // to this tap; it is also passed to the toggle.
                        val dropdown = owner.wishlistManager.isInWishlist(productId)
                        owner.wishlistManager.toggleWishlist(productId, dropdown)

                        // Only a product that was already listed leads to removal, through
                        // removeFromWishlist with 0L and then the adapter row at savedPosition;
                        // adding a product changes no rows here.
                        if (dropdown) {
                            owner.viewModel.removeFromWishlist(productId, 0L)
                            owner.savedPosition?.let { position ->
                                owner.adapter?.removeItem(position)

                            }
                        }
                        // A null adapter counts as size 0, so the check below also fires when
                        // there is no adapter.
                        val adapterItems = owner.adapter?.items
                        val size = adapterItems?.size ?: 0
                        // After the last row is removed the size is 0 and showLoginPrompt is
                        // called; with rows left nothing more happens.
                        if (size <= 0) {
                            owner.showLoginPrompt()
                        }
                    }
                } else
                    (owner.requireActivity() as HomeActivity).openCreateAccount()

            }


            // The destination depends on the button label matching the view_discount string; the
            // view must be a MaterialButton or the cast throws.
            R.id.txt_description -> {
                val buttonText = (view as MaterialButton).text
                val discountText = owner.getString(R.string.view_discount)
                if (buttonText == discountText) {
                    // The order preference is written and the change notified before navigating to
                    // the offers screen.
                    owner.filterManager.putString("pref_order_key", "discount")
                    owner.filterManager.notifyChanged()
                    ContextUtils.navigate(owner, R.id.wishlistFragment, R.id.offersFragment, NavigationBundleAction(14))
                } else {
                    ContextUtils.navigate(owner, R.id.wishlistFragment, R.id.productListFragment, NavigationBundleAction(15))
                }
            }
            // The alert button, delete icon and wish-list toggle and label all run the same login
            // check, toggle and removal flow as movetocart.
            R.id.bt_wow_alert,R.id.delete,R.id.ivWishlistToggle,R.id.tvWishlistLabel -> {
                owner.requireView().performHapticFeedback(6)

                val loggedIn = (owner.preference as UserProfileStore).isLoggedIn()
                if (loggedIn) {
                    val p = view.tag as Pair<*, *>
                    val doc = p.first as ProductResponse.Hit.Document
                    owner.savedPosition = p.second as Int
                    val id = doc.productId
                    if (id != null) {
                        val productId = id.toLong()
                        val dropdown = owner.wishlistManager.isInWishlist(productId)
                        owner.wishlistManager.toggleWishlist(productId, dropdown)

                        if (dropdown) {
                            owner.viewModel.removeFromWishlist(productId, 0L)
                            owner.savedPosition?.let { position -> owner.adapter?.removeItem(position) }
                        }
                        val adapterItems = owner.adapter?.items
                        val size = adapterItems?.size ?: 0
                        if (size <= 0) {
                            owner.showLoginPrompt()
                        }
                    }
                } else
                    (owner.requireActivity() as HomeActivity).openCreateAccount()

            }


            // Opening a product stores its productId as itemId and its storeId as savedOffset on
            // the fragment, then passes the document in NavigationArgs to the detail screen.
            R.id.imageProduct, R.id.clProductCard -> {
                val p = view.tag as Pair<*, *>
                val doc = p.first as ProductResponse.Hit.Document
                owner.savedPosition = p.second as Int

                val sku = doc.productId
                owner.itemId = sku


                val storeId = doc.storeId
                owner.savedOffset = storeId

                ContextUtils.navigate(
                    owner, R.id.wishlistFragment,
                    R.id.pdpFragment, NavigationArgs(1, owner, doc)
                )

            }
            R.id.wishList_address_deliver -> {
                // Only a guest viewing the mywishlist product type goes to account creation;
                // everyone else goes to the address screen, with a kind 1 WishListResultHandler2
                // that fills the outgoing Bundle.
                val guestOnWishList = (owner.preference as UserProfileStore).isGuestUser() && owner.productType == "mywishlist"
                if (guestOnWishList)
                    (owner.requireActivity() as HomeActivity).openCreateAccount()
                else
                    ContextUtils.navigate(owner, R.id.wishlistFragment,
                        R.id.myAddressFragment, WishListResultHandler2(owner, 1))
            }

        }
    }

}
