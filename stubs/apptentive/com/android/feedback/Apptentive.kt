// Stand-in for the Apptentive SDK (apptentive-kit-android), which no registry here serves.
package apptentive.com.android.feedback

import android.util.Log

/**
 * Entry point of the feedback SDK: the app reports named events and lends the SDK its current
 * activity. This stand-in records events in the log and keeps the activity callback.
 */
object Apptentive {
    private var activityInfoCallback: ApptentiveActivityInfo? = null

    /** The registered activity callback, or null when none is registered. */
    @JvmStatic
    val activityInfo: ApptentiveActivityInfo? get() = activityInfoCallback

    @JvmStatic
    fun engage(eventName: String) {
        Log.d("Apptentive", "engage $eventName")
    }

    @JvmStatic
    fun registerApptentiveActivityInfoCallback(callback: ApptentiveActivityInfo) {
        activityInfoCallback = callback
    }

    @JvmStatic
    fun unregisterApptentiveActivityInfoCallback() {
        activityInfoCallback = null
    }

    /** The person's name and email as last set; the stand-in only keeps them. */
    private var person: Pair<String?, String?> = null to null

    @JvmStatic
    fun setPersonName(name: String?) {
        person = name to person.second
    }

    @JvmStatic
    fun setPersonEmail(email: String?) {
        person = person.first to email
    }
}
