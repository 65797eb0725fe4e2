/*
 * Handles a fragment result Bundle for SearchFragment, branching on the constructor id; the
 * request key is never read.
 */
package app.referrer

import android.os.Bundle
import app.onboarding.DeferredActionRunner
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.search.SearchFragment

internal class BundleResultHandler(private val fragment: SearchFragment, private val id: Int) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        when(id) {
            0 -> {
                // getInt yields 0 when key "0" is missing, so an absent value still overwrites
                // departmentId with 0.
                val departmentId = bundle.getInt("0")
                fragment.departmentId = departmentId
            }
            else -> {
                if (bundle.containsKey("CAME_FROM")) {
                    val activity = fragment.requireActivity() as HomeActivity
                    activity.checkStoreStatus { DeferredActionRunner(fragment, 3).invoke() }
                }
            }
        }
    }
}
