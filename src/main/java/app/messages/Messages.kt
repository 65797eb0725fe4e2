package app.messages

import android.content.Context
import android.widget.Toast
import com.alvozo.R

/**
 * Shows [text] in a short toast. A null or blank text shows the generic error message when
 * [isEmptyTextPlaceholder] is set, and nothing otherwise.
 */
fun Context.show(text: String?, isEmptyTextPlaceholder: Boolean = false) {
    val message = if (text.isNullOrBlank()) {
        if (!isEmptyTextPlaceholder) return
        getString(R.string.something_went_wrong_message)
    } else {
        text
    }
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
