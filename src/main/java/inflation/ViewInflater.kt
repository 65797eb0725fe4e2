package inflation

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** View helpers of lists and forms: item inflation, text watchers and pull-to-refresh setup. */
object ViewInflater {
    /** Inflates [layoutId] with [parent] as parent, without attaching it (list item views). */
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    /** Runs [afterTextChanged] after every edit of [textView]. */
    @JvmStatic
    fun addTextWatcher(textView: TextView, afterTextChanged: (Editable?) -> Any?) {
        textView.doAfterTextChanged { afterTextChanged(it) }
    }

    /** Makes the pull-to-refresh gesture available and stops a spinner left running. */
    @JvmStatic
    fun configure(layout: SwipeRefreshLayout) {
        layout.isEnabled = true
        layout.isRefreshing = false
    }
}
