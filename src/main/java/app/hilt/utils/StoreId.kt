package app.hilt.utils

import app.session.PreferenceStore2

/** Id of the user's preferred store. */
fun getStoreId(preferences: PreferenceStore2): Int = preferences.getPreferredStore().id
