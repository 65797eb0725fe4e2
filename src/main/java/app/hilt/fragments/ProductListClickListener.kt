/*
 * Routes taps on the product results screen by view id, reading each row's view tag as a Pair of
 * document and adapter position. A product tap writes the position and document ids into fragment
 * fields before navigating. A wishlist tap writes selectedDocument and position, then reads them
 * back. The store button empties the adapter, then either resets the tab fragment or starts a
 * wildcard browse through sharedViewModel and watches its loading state. Wishlist changes go
 * through WishlistManager and sessionViewModel, then refresh the affected rows and post a fragment
 * result.
 */
package app.hilt.fragments

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import app.listeners.SingleClickListener
import app.navigation.Utils
import app.referrer.ProductBrowseMode
import app.referrer.ProductRequestBuilder
import app.navigation.navigateSafely
import app.session.PreferenceStore as Preferences
import app.base.getFilterManager
import app.base.getPreference
import app.base.getSearchManager
import app.base.getWishlistManager
import app.session.UserProfileStore
import app.managers.WishlistManager
import com.google.android.material.button.MaterialButton
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.ProductListTabBinding
import com.alvozo.model.request.ProductRequest
import com.alvozo.model.response.ProductResponse
import com.alvozo.model.response.StoreStatus

/** Handles clicks in the product results: opening a product, the store button and wishlist toggles. */
class ProductListClickListener(val fragment: ProductResultsFragment) : SingleClickListener() {

    // One observer instance is reused, so repeated store taps don't register it again.
    private val loadingObserver by lazy { ProductListObserver(fragment, 2) }

    /**
     * Only view.id selects a branch, and the when has no else, so ids not listed here do nothing.
     */
    override fun onSingleClick(view: View) {
        when (view.id) {
            // The host activity must be a HomeActivity, because any other activity makes the cast
            // throw.
            R.id.area_enable_share_product -> {
                (fragment.requireActivity() as HomeActivity).openCreateAccount()
            }
            R.id.tv_product_list_product_name, R.id.productCard -> {
                // If fragmentRef is null or already cleared, the flag reset is skipped, and the
                // tap still records its state below.
                fragment.fragmentRef?.get()?.let { tabFragment ->
                    tabFragment.isFirstLoad = false
                    tabFragment.searchBarActive = false
                }
                // A null or non-Pair tag throws here, and the element types are checked only when
                // obj and position are used.
                val (obj, position) = view.tag as Pair<ProductResponse.Hit.Document, Int>
                fragment.position = position
                
                // The document's productId is stored on the fragment as timestamp, and its storeId
                // as lastPosition, before navigating.
                val timestamp = obj.productId
                fragment.timestamp = timestamp
                
                val lastPosition = obj.storeId
                fragment.lastPosition = lastPosition
                
                // Navigation runs only while the tab fragment reference is still alive, and the
                // fields set above stay set either way.
                fragment.fragmentRef?.get()?.let { tabFragment ->
                    // Navigates to the product details of the tapped document
                    fragment.navigateSafely(
                        2131362801, 2131361860, ProductNavigationLambda(fragment, tabFragment, obj, 0)
                    )
                }
            }
            R.id.btn_store -> {
                // The list is emptied and fully redrawn before the status check, so it is cleared
                // even when the preferred store is not ACTIVE.
                fragment.productAdapter?.clear()
                fragment.productAdapter?.notifyDataSetChanged()
                // getPreference() must return a non-null UserProfileStore, because the !! and the
                // cast throw otherwise.
                if ((fragment.getPreference()!! as UserProfileStore).getPreferredStoreStatus() == StoreStatus.ACTIVE) {
                    val btnStore = fragment.requireActivity().findViewById<MaterialButton>(R.id.btn_store)
                    val noStore = fragment.getString(R.string.no_stores_selected)
                    // When the button shows the no-stores text, the tab fragment restores its
                    // query, returns to page 0 and department 0, drops its filters and rebuilds
                    // its tabs.
                    if (btnStore.text == noStore) {
                        fragment.fragmentRef?.get()?.let { tabFragment ->
                            tabFragment.query = tabFragment.getSearchQuery()
                            (tabFragment.binding as ProductListTabBinding).viewPager.currentItem = 0
                            tabFragment.selectDepartment(0)
                            tabFragment.getFilterManager().clear()
                            tabFragment.setupTabs()
                        }
                    } else {
                        val activity = fragment.requireActivity() as HomeActivity
                        activity.getSearchEditText()?.text?.clear()
                        (fragment.requireActivity() as HomeActivity).revealSearchHint()

                        fragment.getFilterManager().clear()
                        fragment.getFilterManager()
                        // The order preference is set to "discount" before the request and its
                        // sort rule are built.
                        Preferences.putString("pref_order_key", "discount")
                        
                        fragment.fragmentRef?.get()?.let { tabFragment ->
                            tabFragment.query = "*"
                            val requestBuilder = ProductRequestBuilder(
                                fragment.getFilterManager(),
                                tabFragment.getCurrentTabPosition(),
                                fragment.getWishlistManager(),
                                fragment.getSearchManager()
                            )
                            val storeId = Utils.currentStoreId(fragment.getPreference() as UserProfileStore)
                            // The request browses everything, using a "*" query scoped to the
                            // current store id and the fragment's productType.
                            val request: ProductRequest = requestBuilder.buildRequest(
                                ProductBrowseMode.BrowseItem,
                                "*",
                                storeId = storeId,
                                origin = fragment.productType,
                                sortBy = fragment.getFilterManager().getSortRule(),
                            )
                            fragment.sharedViewModel.loadProducts(request, true, false)
                            // The loading observer is attached after the load call, and LiveData
                            // detaches it when the fragment's lifecycle is destroyed.
                            fragment.sharedViewModel.loadingStateLive.observe(fragment, loadingObserver)
                        }
                    }
                }
            }
            // All four wish buttons share this branch, and the haptic feedback fires before the
            // registration check, so unregistered users feel it too.
            R.id.btn_product_list_wish, R.id.btn_product_list_wish_barcode, R.id.btn_recycler_product_list_wish, R.id.wishlistBtn -> {
                fragment.requireView().performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                if ((fragment.getPreference()!! as UserProfileStore).isRegistered()) {
                    val (document, tagPosition) = view.tag as Pair<ProductResponse.Hit.Document, Int>
                    fragment.selectedDocument = document
                    fragment.position = tagPosition

                    fragment.selectedDocument?.let { selected ->
                        val id = selected.productId?.toLong()

                        // When the document has no productId, the whole wishlist update is
                        // skipped.
                        id?.let {
                            fragment.getWishlistManager()
                            // Membership is read before the update and chooses the value sent. For
                            // example, product 42 already in the wishlist leads to update(42,
                            // true) and updateWishlist(42, 0L), while an absent product leads to
                            // update(42, false) and updateWishlist(42, 1L).
                            val isInWishlist = WishlistManager.contains(it)

                            fragment.getWishlistManager()
                            WishlistManager.update(it, isInWishlist)

                            val vm = lazyOf(fragment.sessionViewModel)

                            if (isInWishlist) {
                                vm.value.updateWishlist(it, 0L)
                            } else {
                                vm.value.updateWishlist(it, 1L)
                            }

                            fragment.position?.let { pos ->
                                fragment.productAdapter?.notifyItemChanged(pos, Unit)
                                fragment.trendingAdapter?.notifyItemChanged(fragment.position ?: 0, Unit)
                            }

                            fragment.getWishlistManager()
                            // Membership is checked again after the update, and the refresh
                            // request is posted only when contains now returns true, with position
                            // falling back to 0.
                            if (WishlistManager.contains(it)) {
                                val parentFragmentManager = fragment.parentFragmentManager
                                val bundle = Bundle()
                                bundle.putParcelable("product_list_refresh_request", selected)
                                bundle.putInt("product_list_position", fragment.position ?: 0)
                                // The parent FragmentManager hands this bundle to the listener
                                // registered for the same key, or keeps it until one registers,
                                // and a newer result replaces a pending one.
                                parentFragmentManager.setFragmentResult("product_list_refresh_request", bundle)
                            }
                        }
                    }
                } else {
                    (fragment.requireActivity() as HomeActivity).openCreateAccount()
                }
            }
        }
    }
}
