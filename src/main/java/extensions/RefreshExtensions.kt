package extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import keyboard.KeyboardHelper

/** Hides the pull-to-refresh spinner. */
fun SwipeRefreshLayout.hide() {
    isRefreshing = false
}

/** Hides the soft keyboard opened for [view] (or for the fragment's root view). */
fun Fragment.hideKeyboard(view: View? = null) {
    (view ?: this.view)?.let { KeyboardHelper.hideKeyboard(it) }
}
