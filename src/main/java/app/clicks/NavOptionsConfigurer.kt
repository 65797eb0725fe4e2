package app.clicks

import android.os.Bundle

/**
 * Fills the argument bundle of a navigation started from OnClickHandler
 * (ContextUtils.navigateWithOptions hands it the new bundle); [kind] names the screen asking.
 */
class NavOptionsConfigurer(private val kind: Int) : (Bundle) -> Any? {
    override fun invoke(bundle: Bundle): Any? {
        when (kind) {
            // Account last step, not registered: the store locator continues as guest sign-up.
            4 -> bundle.putString("CAME_FROM", "GUEST_LOGIN")
            // Profile edit -> change password.
            18 -> bundle.putString("CAME_FROM", "profile_change_password")
            // Profile saved -> "resend verification mail" opens the preference centre page.
            19 -> bundle.putString("CAME_FROM", "Preference Center")
            // Sweepstakes list -> details.
            29 -> bundle.putString("CAME_FROM", "sweepstakes")
            // Digital offers -> offer details.
            else -> bundle.putString("CAME_FROM", "digital_offers")
        }
        return Unit
    }
}
