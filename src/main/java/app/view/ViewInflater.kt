package app.view

import android.view.View

/** String resources read through a view's context (state-layout messages). */
object ViewInflater {
    @JvmStatic
    fun getString(view: View, resId: Int): String = view.context.getString(resId)

    /** Same as [getString]. */
    @JvmStatic
    fun resolve(view: View, resId: Int): String = getString(view, resId)

    /** Same as [getString]. */
    @JvmStatic
    fun stringOf(view: View, resId: Int): String = getString(view, resId)

    /** Same as [getString]. */
    @JvmStatic
    fun inflate(view: View, resId: Int): String = getString(view, resId)
}
