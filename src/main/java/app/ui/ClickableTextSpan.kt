/*
 * Draws the span as an underlined link in the app's primary colour. A tap cancels pending input on
 * the text view, moves the cursor to the start and redraws. It then runs the listener held in the
 * pair's second slot; the Int in the first slot is never read here.
 */
package app.ui

import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.alvozo.R
import androidx.core.content.ContextCompat

class ClickableTextSpan(
    private val textView: TextView,
    private val linkClickListener: Pair<Int, View.OnClickListener>,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        textView.cancelPendingInputEvents()
        // The clicked widget must be a TextView holding Spannable text, or this cast throws
        // ClassCastException.
        val buffer = (widget as TextView).text as Spannable
        Selection.setSelection(buffer, 0)
        widget.invalidate()
        linkClickListener.second.onClick(widget)
    }

    override fun updateDrawState(paint: TextPaint) {
        paint.color = ContextCompat.getColor(textView.context, R.color.colorPrimary)
        paint.isUnderlineText = true
    }
}
