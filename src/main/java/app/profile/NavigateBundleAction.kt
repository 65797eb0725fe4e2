/*
 * Fills a navigation Bundle with a CAME_FROM string chosen by kind: kind 0 writes
 * profile_basic_info, and any other kind, not only 1, writes profile_change_pin.
 */
package app.profile

import android.os.Bundle

val profileBasicInfo = NavigateBundleAction(0)

val profileChangePin = NavigateBundleAction(1)

class NavigateBundleAction(private val kind: Int) : (Bundle) -> Unit {
    // These getters return the same two top-level instances, so no new actions are created per
    // call.
    companion object {
        /** The shared instances, as Java-style callers name them. */
        val profileBasicInfo get() = app.profile.profileBasicInfo
        val profileChangePin get() = app.profile.profileChangePin
    }

    override fun invoke(bundle: Bundle) {
        when (kind) {
            0 -> {
                bundle.putString("CAME_FROM", "profile_basic_info")
            }

            else -> {
                bundle.putString("CAME_FROM", "profile_change_pin")
            }
        }

    }
}
