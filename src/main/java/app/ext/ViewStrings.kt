package app.ext

import android.view.View

/** String resource [resId] read through this view's context. */
fun View.string(resId: Int): String = context.getString(resId)
