package utils

import android.view.View
import app.session.PreferenceStore2

/** Id of the user's preferred store. */
fun currentStoreId(store: PreferenceStore2): Int = store.getPreferredStore().id

/** String resource [resId] read through this view's context. */
fun View.resolveString(resId: Int): String = context.getString(resId)
