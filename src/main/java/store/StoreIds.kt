package store

import app.session.PreferenceStore2

/** Id of the user's preferred store, as text. */
fun PreferenceStore2.currentStoreId(): String = getPreferredStore().id.toString()
