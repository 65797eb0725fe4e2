/*
 * Handles fragment results for the wish list screen, with the branch fixed by mode. Mode 0 asks
 * HomeActivity to check store status through a WishListCallback when the bundle has CAME_FROM.
 * Mode 1 clears the stored detail-removal result from the parent fragment manager and then reloads
 * the list. The remaining mode refreshes and removes the returned product row, then shows the
 * empty state once the adapter has no items.
 */
package app.hilt.fragments

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.products.WishListFragment
import com.alvozo.model.response.ProductResponse

/**
 * Fragment-result listeners of [WishListFragment], selected by [mode]:
 *  - 0: store change
 *  - 1: reload of the wish list
 *  - otherwise: product removed on the detail screen
 */
class WishListResultHandler(val fragment: WishListFragment, val mode: Int) :
    (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, result: Bundle) {
        when (mode) {
            0 -> {
                if (result.containsKey("CAME_FROM")) {
                    (fragment.activity as HomeActivity).checkStoreStatus(
                        false,
                        false,
                        WishListCallback(fragment, 2),
                    )
                }
            }
            1 -> {
                // Clearing first means a stored removal result is not delivered after the reload.
                fragment.parentFragmentManager.clearFragmentResult("product_item_removed_from_detail")
                fragment.loadWishList()
            }
            else -> {
                val document =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        // Same API split as the other handlers: typed lookup on API 33 and later,
                        // untyped lookup with a safe cast before that.
                        result.getParcelable(
                            "product_item_removed_from_detail",
                            ProductResponse.Hit.Document::class.java,
                        )
                    else result.getParcelable<Parcelable>("product_item_removed_from_detail")
                            as? ProductResponse.Hit.Document
                // getInt returns 0 when the key is absent, so a missing position targets the first
                // row.
                val position = result.getInt("product_list_position")
                // The row is refreshed with the document as payload before it may be removed.
                fragment.adapter?.notifyItemChanged(position, document)
                val items = fragment.adapter?.items
                if (!items.isNullOrEmpty()) {
                    items.toMutableList()
                    // The row is removed only when the document was parsed and the position is not
                    // -1.
                    if (document != null && position != -1) {
                        fragment.adapter?.removeItem(position)
                    }
                }
                val remainingItems = fragment.adapter?.items
                // A null adapter gives null here, so the empty-state refresh is skipped.
                if (remainingItems != null && remainingItems.isEmpty()) {
                    fragment.refreshEmptyState()
                }
            }
        }
    }
}
