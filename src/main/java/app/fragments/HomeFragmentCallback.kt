/*
 * Single-argument callback for the home fragment, selected by index. Index 0 treats its argument
 * as a visibility flag, stopping the slideshow while true and starting it while false. Any other
 * index handles a preferred-store ResultState. It always returns Unit.
 */
package app.fragments

import com.alvozo.fragments.home.HomeFragment
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.Result
import app.api.ResultState
import app.api.SuccessResult
import kotlin.jvm.functions.Function1

class HomeFragmentCallback(
    private val fragment: HomeFragment,
    private val index: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(index) {
            0 -> {
                val visible = p1 as Boolean
                val b = fragment
                if (visible) {
                    b.stopSlideshow()
                } else {
                    b.startSlideshow()
                }
            }
            else -> {
                val c = p1 as ResultState<*>
                // Only a success carrying non-null data is handled; any other state or null data
                // does nothing, not even touching the spinner.
                if (c is SuccessResult) {
                    val a = c.data
                    if (a != null) {
                        val response = a as Result<GetCustomerProfileResponse.PreferredStore>
                        val b = fragment
                        // The spinner stops whether or not success is true, and updateStoreStatus
                        // runs in both cases; only a true success with data replaces the stored
                        // preferred store.
                        if (response.success == true) {
                            response.data?.let {
                                b.preference.preferredStore = it
                            }
                            b.binding.swipeRefresh.isRefreshing = false

                        } else {
                            b.binding.swipeRefresh.isRefreshing = false
                        }
                        b.updateStoreStatus()
                    }
                }
            }
        }
        return Unit
    }
}
