package app.alchemer

import android.content.Context
import app.session.PreferenceStore2
import apptentive.com.android.feedback.Apptentive

/**
 * Holder for the survey/feedback SDK set-up: the application context and the session store the
 * survey targeting reads. Survey events themselves are sent straight through Apptentive.engage.
 */
class AlchemerManager(val context: Context, val preferences: PreferenceStore2) {

    /** Tells the survey SDK who the newly registered customer is (name and email of the stored profile). */
    fun onRegistrationComplete() {
        val profile = preferences.getProfile() ?: return
        val name = listOfNotNull(profile.firstName, profile.lastName).joinToString(" ").trim()
        Apptentive.setPersonName(name.ifEmpty { null })
        Apptentive.setPersonEmail(profile.email?.ifEmpty { null })
    }
}
