/*
 * Fills the store list after a successful store-listing call. It copies the stores into the
 * fragment's storeManager and rebuilds the adapter. If the list comes back empty, it clears the
 * adapter and shows the empty state instead. A failed result changes nothing.
 */
package app.onboarding

import com.alvozo.fragments.onboarding.StoreLocatorFragment
import com.alvozo.model.response.Result
import com.alvozo.model.response.StoreListingResponse
import com.alvozo.databinding.StoreLocatorBinding

class StoreListingCallback(private val fragment: StoreLocatorFragment) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(response: Any?): Any? {
        val resp = response as Result<*>?
        if (resp != null && resp.success == true) {
            // This is true only for a non-null, empty list; null data or a null store list gives
            // false, the let below is skipped, and nothing is updated.
            val isEmpty = (resp.data as StoreListingResponse?)?.store?.isEmpty() == true
            if (!isEmpty) {
                (resp.data as StoreListingResponse?)?.store?.let { stores ->
                    val storeList = fragment.storeManager.stores
                    // The shared storeManager list is replaced in place rather than reassigned, so
                    // every holder of that list reference sees the new stores.
                    storeList.clear()
                    storeList.addAll(stores.toCollection(ArrayList()))
                    // The selection is reset to -1 before the items are replaced, so an old
                    // position cannot point into the new list.
                    fragment.storeLocatorAdapter.selectedPosition = -1
                    fragment.storeLocatorAdapter.clearItems()
                    fragment.storeLocatorAdapter.appendItems(stores)
                }
            } else {
                fragment.storeLocatorAdapter.clearItems()
                fragment.showEmptyState()
            }
            // Scrolls to the top only when rows exist, whichever branch ran above.
            if (fragment.storeLocatorAdapter.items.size > 0) {
                (fragment.requireBinding() as StoreLocatorBinding).recyclerView.scrollToPosition(0)
            }
        }
        return Unit
    }
}
