/*
 * Runs as a Runnable posted to the RecyclerView and applies a Success result to the wish-list
 * screen after removing the loading footer. Kind 0 reads a ProductResponse and appends its
 * non-null hits to the fragment's adapter. Other kinds read a Result and either reload the wish
 * list or call showLoginPrompt. Both finish by showing content when the adapter passed in has
 * rows.
 */
package app.hilt.fragments

import com.alvozo.fragments.products.WishListFragment
import com.alvozo.model.response.ProductResponse
import com.alvozo.model.response.Result
import com.alvozo.widget.ApiViewStateConstraintLayout
import app.api.ApiResult
import app.api.Success
import app.base.LoadMoreAdapter

class WishListUpdateRunnable(
    private val adapter: LoadMoreAdapter?,
    private val result: ApiResult,
    private val layout: ApiViewStateConstraintLayout,
    private val items: List<Any?>,
    private val fragment: WishListFragment,
    private val kind: Int
) : Runnable {
    override fun run() {
        when(kind) {
            0 -> {
                adapter?.removeLoadingFooter(true)
                val data = (result as Success<*>).data

                if (data != null) {
                    val response = data as ProductResponse
                    val list = response.hits
                    // A null hits list does not equal 0 here, so it takes the else path and
                    // appends an empty list.
                    if (list?.size == 0) {
                        fragment.showLoginPrompt()
                    } else {
                        val hits = list ?: ArrayList<ProductResponse.Hit>()
                        val productList = ArrayList<Any>()
                        // Null hits are dropped, so [h1, null, h2] appends two items, and they go
                        // to fragment.adapter.
                        hits.filterNotNullTo(productList)
                        fragment.adapter?.appendItems(productList)
                    }
                }
                // items, the hidden ids handed in by the caller, reach showContent only when the
                // adapter has at least one row.
                val hasItems = (adapter?.itemCount ?: 0) != 0
                if (hasItems) {
                    layout.showContent(items)
                }
            }
            else -> {
                adapter?.removeLoadingFooter(true)
                val data = (result as Success<*>).data
                if(data != null) {
                    // Only an exact true reloads; false or null both call showLoginPrompt.
                    if((data as Result<*>).success == true) {
                        fragment.loadWishList()
                    } else {
                        fragment.showLoginPrompt()
                    }
                }
                val hasItems = (adapter?.itemCount ?: 0) != 0
                if (hasItems) {
                    layout.showContent(items)
                }
            }
        }
    }
}
