package app.views

import android.view.View

/** String resource [resId] read through this view's context. */
fun View.getString(resId: Int): String = context.getString(resId)
