package app.analytics

import android.os.Bundle
import app.session.PreferenceStore2
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Firebase Analytics wrapper (injected as firebaseManager): screen views, named events with the
 * screen they came from, and the sign-up event tied to the stored customer.
 */
class AnalyticsTracker(
    val firebaseAnalytics: FirebaseAnalytics,
    private val preference: PreferenceStore2,
) {

    /** Logs a screen_view for [screenName] shown by the class [screenClass]. */
    fun logScreen(screenName: String, screenClass: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenViewBundle(screenName, screenClass))
    }

    /** Same as [logScreen]. */
    fun logScreenView(screenName: String, screenClass: String) = logScreen(screenName, screenClass)

    /** Makes [screenName] / [screenClass] the current screen again, e.g. when leaving an overlay. */
    fun resetScreenClass(screenName: String, screenClass: String) = logScreen(screenName, screenClass)

    /** Logs the event [name], with the screen class it came from when given. */
    fun logEvent(name: String, screen: String?) {
        val bundle = Bundle()
        if (screen != null) {
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screen)
        }
        firebaseAnalytics.logEvent(name, bundle)
    }

    /** Logs the event [name] with the caller's parameters. */
    fun logEvent(bundle: Bundle?, name: String) {
        firebaseAnalytics.logEvent(name, bundle)
    }

    /** Same as [logEvent] with a bundle. */
    fun trackEvent(bundle: Bundle?, name: String) = logEvent(bundle, name)

    /** Logs sign_up and sets the analytics user id to the stored customer's id. */
    fun logSignUp() {
        val customerId = preference.getProfile()?.customerId
        if (!customerId.isNullOrEmpty()) {
            firebaseAnalytics.setUserId(customerId)
        }
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.METHOD, "app")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle)
    }

    companion object {
        /** The parameters of a screen_view event. */
        @JvmStatic
        fun screenViewBundle(screenName: String, screenClass: String): Bundle {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
            return bundle
        }
    }
}
