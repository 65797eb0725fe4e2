package app.hilt.utils

import app.session.PreferenceStore2

/** Id of the user's preferred store, as text (the form product requests filter on). */
fun getStoreId(preferences: PreferenceStore2): String = preferences.getPreferredStore().id.toString()
