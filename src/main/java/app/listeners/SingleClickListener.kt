package app.listeners

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores repeated clicks arriving within [intervalMillis] of the last
 * accepted one (double taps), passing the others on to [onSingleClick].
 */
abstract class SingleClickListener(private val intervalMillis: Long = 600L) : View.OnClickListener {

    private var lastClickTime = 0L

    /** Handles an accepted click. */
    open fun onSingleClick(view: View) {}

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < intervalMillis) return
        lastClickTime = now
        onSingleClick(v)
    }
}
