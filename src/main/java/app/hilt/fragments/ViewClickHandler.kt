package app.hilt.fragments

import android.view.View
import app.listeners.SingleClickListener

// Both variants accept the click without doing anything.
class ViewClickHandler(private val kind: Int) : SingleClickListener() {
    /**
     * Any kind value other than 0 takes the same empty branch.
     */
    override fun onClick(view: View) = when (kind) {
        0 -> Unit
        else -> Unit
    }
}
