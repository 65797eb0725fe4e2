/*
 * Adds the profile change-password origin marker to a navigation argument Bundle.
 */
package app.fragments

import android.os.Bundle

object ChangePasswordNavigation : Function1<Bundle, Unit> {
    @Override
    override fun invoke(bundle: Bundle) {
        bundle.putString("CAME_FROM", "profile_change_password")
    }
}
