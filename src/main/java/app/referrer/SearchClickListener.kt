/*
 * Routes clicks on the search screen's views, told apart by view id, to actions on the held
 * SearchFragment: clearing recent searches, updating wishlist entries, clearing the query, opening
 * products, rerunning a recent search and navigating in the explore tab. Several branches read
 * their data from the clicked view's tag, so each view must carry a tag of the expected type. Ids
 * not listed do nothing.
 */
package app.referrer

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.clicks.NavigationBundleAction
import app.hilt.fragments.ProductNavigationBundler
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.search.SearchFragment
import com.alvozo.model.response.ProductResponse
import kotlinx.coroutines.launch
import app.listeners.SingleClickListener
import app.navigation.navigateTo

class SearchClickListener(
    val fragment: SearchFragment
) : SingleClickListener() {
    override fun onClick(v: View) {
        when (v.id) {
            // Clears the adapter and both the stored and in-memory recent lists before visibility
            // is worked out from the store.
            R.id.deleteAllSearch -> {
                fragment.recentSearchProductAdapter.clearItems()
                val searchState = fragment.searchState()
                searchState.userProfileStore.saveRecentSearches(emptyList<String>())
                searchState.recentSearchList?.clear()
                // Visible only when the store's recentSearches is non-null and non-empty, so after
                // saving an empty list the section hides.
                fragment.setRecentSearchVisibility(fragment.userProfileStore().recentSearches?.isNotEmpty() == true)
            }

            R.id.wishlist_toggle, R.id.iv_wishlist, R.id.iv_wishlist_grid -> {
                fragment.requireView().performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)

                if (fragment.userProfileStore().isRegistered) {
                    // The tag holds the product document and its adapter position
                    val pair = v.tag as Pair<*, *>
                    // A tag that is not a Pair holding a Document and an Int throws
                    // ClassCastException here or on the next line.
                    fragment.selectedDocument = pair.first as ProductResponse.Hit.Document
                    val position = pair.second as Int
                    val productId = fragment.selectedDocument?.productId?.toLong()
                    if (productId != null) {
                        // The status is read before the update, so the removeFromWishlist flag is
                        // 0 for a product already listed and 1 otherwise.
                        val isInWishlist = fragment.wishlistManager.isInWishlist(productId)
                        fragment.wishlistManager.updateWishlistStatus(productId, isInWishlist)
                        if (isInWishlist) fragment.wishlistViewModel.value.removeFromWishlist(productId, 0)
                        else fragment.wishlistViewModel.value.removeFromWishlist(productId, 1)
                        // Passing a non-null payload lets the adapter rebind just the changed part
                        // of that row.
                        fragment.trendingNowProductListAdapter.notifyItemChanged(position, Unit)
                    }
                } else {
                    (fragment.requireActivity() as HomeActivity).openCreateAccount()
                }
            }

            R.id.deleteTextSearch, R.id.headerCardView -> fragment.performClearSearch(v)

            R.id.search_item_container -> fragment.onProductClick(v)

            // The tag must be the query String; the whole fragment is rerun from it.
            R.id.recentItemTV -> {
                val query = v.tag as String
                fragment.saveRecentSearch(fragment.requireContext(), query)
                val homeActivity = fragment.requireActivity() as HomeActivity
                homeActivity.checkStoreStatus(
                    stateAction = SearchQueryCallback(fragment, query, 1)
                )
                homeActivity.searchEditText?.setText(query.trim())
                fragment.setSearchQuery(query)
                val searchSkeletonNew = fragment.searchState()
                // Flagged before the load starts so the loading code can see the search came from
                // a selection.
                searchSkeletonNew.isSearchSelection = true
                // Tied to the view lifecycle, so the load is cancelled if the fragment's view is
                // destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.loadSearchResults()
                }
            }

            R.id.imgDemoSamplesMain -> {
                val bundle = ProductNavigationBundler(
                    (v.tag as Pair<*, *>).first as ProductResponse.Hit.Document,
                    1
                )
                fragment.navigateTo(
                    R.id.tabLayout_explore,
                    R.id.media_details_fragment,
                    bundle
                )
            }

            R.id.appbar_search -> {
                fragment.navigateTo(
                    R.id.tabLayout_explore,
                    R.id.barcode_fragment,
                    NavigationBundleAction(21)
                )
                (fragment.requireActivity() as HomeActivity).searchEditText?.text?.clear()
            }

            // The safe cast skips the call when the host is not a HomeActivity, unlike the
            // throwing casts in other branches.
            R.id.menu_button -> (fragment.activity as? HomeActivity)?.toggleMarquee()

            // Does the same as the appbar_search branch: goes to the barcode screen, then empties
            // the search field.
            R.id.backBarImageView -> {
                fragment.navigateTo(
                    R.id.tabLayout_explore,
                    R.id.barcode_fragment,
                    NavigationBundleAction(21)
                )
                (fragment.requireActivity() as HomeActivity).searchEditText?.text?.clear()
            }

        }
    }
}
