/*
 * Acts as a one-argument function that always returns Unit. For kinds 0 to 4 the argument is a
 * Bundle, filled with product, search or listing arguments taken from itemType and itemId. For
 * kind 5 the argument is a value passed on to an observer. What itemType and itemId hold depends
 * on kind, so each branch casts them to the type it expects, and a mismatch throws
 * ClassCastException.
 */
package app.fragments

import android.os.Bundle
import androidx.lifecycle.Observer
import app.session.UserProfileStore
import app.dralelio.DralelioListFragment as DraleLioListFragment
import app.util.SingleLiveEvent
import com.alvozo.fragments.products.WishListFragment
import com.alvozo.fragments.products.WowAlertFragment
import com.alvozo.fragments.search.SearchFragment
import com.alvozo.model.response.ProductResponse
import com.alvozo.model.response.DralelioListingResponse

/**
 * Fills navigation bundles or forwards Braze callbacks; [kind] selects the behaviour.
 */
class NavigationArgs(val kind: Int, val itemType: Any?, val itemId: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            // Home banner: itemType is the type string and itemId the Document. Example: productId
            // null and storeId 12 give product_id 0 and store_id 12.
            0 -> {
                val bundle = p0 as Bundle
                bundle.putString("arg_product_type", itemType as String?)
                val document = itemId as ProductResponse.Hit.Document
                bundle.putLong("product_id", document.productId ?: 0L)
                bundle.putInt("store_id", document.storeId ?: 0)
                bundle.putString("CAME_FROM", "home_banner")
                bundle.putParcelable("product_data", document)
                Unit
            }
            // Wish list: the WishListFragment in itemType supplies the id, store and position. A
            // null itemId stores a null product_data.
            1 -> {
                val bundle = p0 as Bundle
                val fragment = itemType as WishListFragment
                bundle.putLong("product_id", fragment.itemId ?: 0L)
                bundle.putInt("store_id", fragment.savedOffset ?: 0)
                bundle.putString("arg_product_type", "mywishlist")
                bundle.putString("CAME_FROM", "mywishlist")
                bundle.putInt("product_list_position", fragment.savedPosition ?: 0)
                bundle.putParcelable("product_data", itemId as ProductResponse.Hit.Document?)
                Unit
            }
            // WoW alert: arg_product_type falls back to "wow-alert" when the fragment has no
            // product type.
            2 -> {
                val bundle = p0 as Bundle
                val fragment = itemType as WowAlertFragment
                bundle.putLong("product_id", fragment.productId ?: 0L)
                bundle.putInt("store_id", fragment.storeId ?: 0)
                bundle.putString("arg_product_type", fragment.productType ?: "wow-alert")
                bundle.putInt("product_list_position", fragment.productPosition ?: 0)
                bundle.putParcelable("product_data", itemId as ProductResponse.Hit.Document?)
                Unit
            }
            // Search: itemType is the query string, and the SearchFragment in itemId supplies the
            // tab position and the filter.
            3 -> {
                p0 as Bundle
                p0.putString("CAME_FROM", "search")
                p0.putString("arg_product_type", "product")
                p0.putString("query", itemType as String?)
                val searchFragment = (itemId as SearchFragment)
                p0.putInt("tab_position_from_search", searchFragment.tabPosition ?: 0)
                p0.putParcelable("product_filter", searchFragment.filter)
                Unit
            }
            // itemType is the listing entry. The list fragment in itemId gives the preferred store
            // id through its preferences.
            4 -> {
                p0 as Bundle
                val dralelio = itemType as DralelioListingResponse.Dralelio
                p0.putInt("dralelio_id", dralelio.id ?: 0)
                val preferredStore =
                    ((itemId as DraleLioListFragment).preference as UserProfileStore).preferredStore.id
                p0.putInt("store_id", preferredStore)
                p0.putParcelable("dralelio_data", dralelio)
                Unit
            }
            5 -> {
                // compareAndSet(true, false) runs before the null check, so a null value still
                // clears pending without reaching the observer. After that, further calls deliver
                // nothing until pending is set again.
                if ((itemType as SingleLiveEvent<*>).pending.compareAndSet(true, false) && p0 != null) {
                    @Suppress("UNCHECKED_CAST")
                    (itemId as Observer<Any>).onChanged(p0)
                }
                Unit
            }
            // Kinds 6 and up were the Braze SDK's own callbacks; the library's own kinds were left out.
            else -> Unit
        }
    }
}
