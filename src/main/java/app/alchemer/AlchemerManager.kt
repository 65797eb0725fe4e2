package app.alchemer

import android.content.Context
import app.session.PreferenceStore2

/**
 * Holder for the survey/feedback SDK set-up: the application context and the session store the
 * survey targeting reads. Survey events themselves are sent straight through Apptentive.engage.
 */
class AlchemerManager(val context: Context, val preferences: PreferenceStore2)
