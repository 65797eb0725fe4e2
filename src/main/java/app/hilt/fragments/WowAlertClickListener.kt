/*
 * Routes clicks on the fragment's views by view id to one of several actions: account creation,
 * navigation, a full product reload, the activity's marquee toggle, the search bar handler or a
 * wishlist change. Product branches expect the view's tag to be a Pair of a product document and
 * its Int adapter position, and they copy these onto the fragment before acting. Ids that are not
 * listed are ignored.
 */
package app.hilt.fragments

import android.view.HapticFeedbackConstants
import android.view.View
import app.fragments.NavigationArgs
import app.listeners.SingleClickListener
import app.routing.NavigationActions
import app.session.UserProfileStore
import app.account.ProductListViewModel2
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.products.WowAlertFragment
import com.alvozo.model.response.ProductResponse

class WowAlertClickListener(private val fragment: WowAlertFragment) : SingleClickListener() {

    override fun onSingleClick(view: View) {
        when (view.id) {
            2131362137 -> {
                (fragment.requireActivity() as HomeActivity).openCreateAccount()
            }
            2131362208 -> {
                // Any tag that is not a Pair of a document and an Int throws a ClassCastException
                // here.
                val tag = view.tag as Pair<*, *>
                val document = tag.first as ProductResponse.Hit.Document
                // Position, product id and store id are kept on the fragment, while the document
                // itself travels in NavigationArgs.
                fragment.position = tag.second as Int
                fragment.productId = document.productId
                fragment.storeId = document.storeId
                NavigationActions.navigateResultAsSource2(fragment, 2131363211, 2131361948, NavigationArgs(2, fragment, document))
            }
            2131362420 -> {
                // The list is emptied and redrawn before a new request built by the fragment is
                // sent, so old items disappear while the reload runs.
                fragment.adapter?.clearItems()
                fragment.adapter?.notifyDataSetChanged()
                fragment.productViewModel.loadProducts(fragment.buildProductRequest(), true, false)
            }
            2131362541, 2131362603, 2131363112 -> {
                // Haptic feedback fires for all three ids, even for users who are not registered.
                fragment.requireView().performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                // Registered users return early after the wishlist step; only unregistered users
                // fall through to account creation.
                if ((fragment.preference as UserProfileStore).isRegistered()) {
                    val tag = view.tag as Pair<*, *>
                    fragment.document = tag.first as ProductResponse.Hit.Document
                    fragment.position = tag.second as Int
                    val document = fragment.document
                    if (document != null) {
                        val productIdValue = document.productId
                        if (productIdValue != null) {
                            val productId = productIdValue.toLong()
                            val wishlisted = fragment.wishlistManager.isInWishlist(productId)
                            fragment.wishlistManager.setInWishlist(productId, wishlisted)
                            val viewModelLazy = fragment.wishListViewModelLazy
                            if (wishlisted) {
                                (viewModelLazy.value as ProductListViewModel2).removeFromWishlist(productId, 0L)
                            } else {
                                (viewModelLazy.value as ProductListViewModel2).removeFromWishlist(productId, 1L)
                            }
                            // Only the clicked row is refreshed, with Unit as the change payload,
                            // so RecyclerView can do a partial rebind rather than a full one.
                            val position = fragment.position
                            if (position != null) {
                                fragment.adapter?.notifyItemChanged(position, Unit)
                            }
                        }
                    }
                    return
                }
                (fragment.requireActivity() as HomeActivity).openCreateAccount()
            }
            2131362581 -> {
                // The cast with as? makes the click do nothing when the fragment has no
                // HomeActivity host.
                val homeActivity = fragment.activity as? HomeActivity
                homeActivity?.toggleMarquee()
            }
            // Two different view ids share the same search bar handler.
            2131362906 -> WowAlertFragment.onSearchbarTapped(fragment)
            2131362915 -> WowAlertFragment.onSearchbarTapped(fragment)
            2131363060 -> NavigationActions.navigateResultAsSource2(fragment, 2131363211, 2131361947, WowAlertStateHandler(fragment, 2))
            else -> {}
        }
    }
}
