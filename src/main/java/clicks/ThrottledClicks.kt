package clicks

import android.view.View
import app.ui.DebouncedClickListener

/** Minimum time between two handled taps. */
private const val THROTTLE_INTERVAL_MS = 600L

/** Runs [action] on taps of any of [views], ignoring taps that follow the last one too closely. */
fun setThrottledClickListener(action: () -> Unit, vararg views: View?) {
    val listener = DebouncedClickListener(THROTTLE_INTERVAL_MS, action)
    views.forEach { it?.setOnClickListener(listener) }
}
