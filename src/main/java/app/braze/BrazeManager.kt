package app.braze

import android.content.Context
import app.session.PreferenceStore2
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties

/**
 * Wrapper over the Braze SDK: identifies the stored customer, sets user attributes, logs custom
 * events and refreshes content cards. Every call is queued by the SDK and sent in the background.
 */
class BrazeManager(val context: Context, val profileStore: PreferenceStore2) {

    private val braze: Braze
        get() = Braze.getInstance(context)

    /** Switches Braze to the stored customer's id; nothing happens without a stored profile. */
    fun changeUser() {
        val customerId = profileStore.getProfile()?.customerId
        if (!customerId.isNullOrEmpty()) {
            braze.changeUser(customerId)
        }
    }

    /** Same as [changeUser]. */
    fun identifyUser() = changeUser()

    /** Sets the boolean custom attribute [key] on the current Braze user. */
    fun setCustomAttribute(value: Boolean, key: String) {
        braze.currentUser?.setCustomUserAttribute(key, value)
    }

    /** Same as [setCustomAttribute]. */
    fun setBooleanAttribute(value: Boolean, key: String) = setCustomAttribute(value, key)

    /** Sets the "customerLoggedIn" attribute. */
    fun setUserLoggedIn(loggedIn: Boolean) = setCustomAttribute(loggedIn, "customerLoggedIn")

    /** Logs the custom event [name]; null property values are left out. */
    @JvmOverloads
    fun logCustomEvent(name: String, properties: Map<String, Any?>? = null) {
        val values = properties?.filterValues { it != null }
        if (values.isNullOrEmpty()) {
            braze.logCustomEvent(name)
        } else {
            braze.logCustomEvent(name, BrazeProperties(values))
        }
    }

    /** Same as [logCustomEvent]. */
    @JvmOverloads
    fun logEvent(name: String, properties: Map<String, Any?>? = null) = logCustomEvent(name, properties)

    /** Same as [logCustomEvent]. */
    @JvmOverloads
    fun trackEvent(name: String, properties: Map<String, Any?>? = null) = logCustomEvent(name, properties)

    /** Asks Braze for fresh content cards (the digital offers). */
    fun refresh() {
        braze.requestContentCardsRefresh()
    }
}
