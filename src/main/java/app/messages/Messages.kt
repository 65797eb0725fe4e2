package app.messages

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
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

/**
 * Shows [message] in a toast: long for an error ([isError]), centred on screen when
 * [alignCenter]. A null or blank message shows nothing.
 */
fun Context.showToast(message: String?, isError: Boolean = false, alignCenter: Boolean = false) {
    if (message.isNullOrBlank()) return
    val toast = Toast.makeText(this, message, if (isError) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
    if (alignCenter) toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}

/** Same as [showToast] with a blank message replaced by the generic error text when [isError]. */
fun Context.showMessage(message: String?, isError: Boolean = false) {
    if (message.isNullOrBlank()) {
        if (isError) showToast(getString(R.string.something_went_wrong_message), isError = true)
    } else {
        showToast(message, isError)
    }
}

/**
 * Shows [msg]; with no message and [shouldShowNoInternetLayout], the no-connection text is shown,
 * since a missing message means the request never reached the server.
 */
@JvmName("showMessageOrNoInternet")
fun showMessage(context: Context, msg: String?, shouldShowNoInternetLayout: Boolean = false) {
    if (msg.isNullOrBlank() && shouldShowNoInternetLayout) {
        context.showToast(context.getString(R.string.no_internet_message), isError = true)
    } else {
        context.showMessage(msg, isError = true)
    }
}

/**
 * Shows [message] in a snackbar over the activity's content; an error ([type]) stays longer.
 * Without an activity it falls back to a toast.
 */
fun Context.showSnackbar(message: String?, type: Boolean = false) {
    if (message.isNullOrBlank()) return
    val content = (this as? Activity)?.findViewById<View>(android.R.id.content)
    if (content == null) {
        showToast(message, isError = type)
        return
    }
    Snackbar.make(content, message, if (type) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT).show()
}
