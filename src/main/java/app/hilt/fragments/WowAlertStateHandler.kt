/*
 * Acts as a function object for WowAlertFragment whose kind picks the job. Kind 0 handles an
 * ApiResult, kind 1 writes arg_product_type into a Bundle, and any other kind writes CAME_FROM as
 * change_locator plus product_type.
 */
package app.hilt.fragments

import android.os.Bundle
import com.alvozo.fragments.products.WowAlertFragment
import com.alvozo.model.response.Result
import app.api.ApiResult
import app.api.Success

class WowAlertStateHandler(
    private val fragment: WowAlertFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when(kind) {
            0 -> {
            val apiResult = obj as ApiResult?
            val alertFragment = fragment
            // Only when the fragment was opened from a notification does a Success refresh the
            // adapter's wish-list ids, and only then does the !! throw on a null result.
            if (alertFragment.cameFrom == "notification") {
                when (val state = apiResult!!) {
                    is Success<*> -> {
                        val data = state.data
                        if (data != null) {
                            // The cast only checks that data is a Result; its content is never
                            // read.
                            data as Result<*>
                            val adapter = alertFragment.adapter
                            if (adapter != null) {
                                adapter.wishListIds = alertFragment.wishlistManager.loadWishlistIds()
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
            1 -> {
                val bundle = obj as Bundle
                val store = fragment.productType
                // A null productType is stored as an empty string.
                bundle.putString("arg_product_type", store ?: "")
            }
            else -> {
                val bundle = obj as Bundle
                bundle.putString("CAME_FROM", "change_locator")
                bundle.putString("product_type", fragment.productType)
            }
        }
    }

}
