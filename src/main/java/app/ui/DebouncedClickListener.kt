package app.ui

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(private val debounceIntervalMs: Long, private val action: () -> Unit) :
    View.OnClickListener {

    /**
     * Starting at 0 lets the first click through once uptime exceeds the interval.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // Ignore the click while the debounce interval since the last handled click has not passed
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceIntervalMs) {
            return
        }

        // Perform the action
        action()

        // Update the last click time
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
