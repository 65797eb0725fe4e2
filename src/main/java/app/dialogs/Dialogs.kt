package app.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.core.text.HtmlCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** A message dialog with an OK button. */
fun Context.showDialog(message: String?, cancellable: Boolean = true) {
    MaterialAlertDialogBuilder(this)
        .setMessage(message)
        .setCancelable(cancellable)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/**
 * A dialog built from string resources; a 0 resource leaves that part out. The positive button
 * (OK when [positiveTextRes] is 0) runs [onPositiveClick]; the negative one is shown only with
 * [negativeTextRes]. With [htmlMessage], the message text is read as HTML.
 */
fun Context.showDialog(
    titleRes: Int = 0,
    messageRes: Int = 0,
    cancelable: Boolean = true,
    positiveTextRes: Int = 0,
    onPositiveClick: DialogInterface.OnClickListener? = null,
    negativeTextRes: Int = 0,
    onNegativeClick: DialogInterface.OnClickListener? = null,
    htmlMessage: Boolean = false,
) {
    val builder = MaterialAlertDialogBuilder(this).setCancelable(cancelable)
    if (titleRes != 0) builder.setTitle(titleRes)
    if (messageRes != 0) {
        val text = getString(messageRes)
        builder.setMessage(if (htmlMessage) HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY) else text)
    }
    builder.setPositiveButton(if (positiveTextRes != 0) positiveTextRes else android.R.string.ok, onPositiveClick)
    if (negativeTextRes != 0) builder.setNegativeButton(negativeTextRes, onNegativeClick)
    builder.show()
}

/** Same as the resource form of [showDialog]. */
fun Context.showAlertDialog(
    titleRes: Int = 0,
    messageRes: Int = 0,
    cancelable: Boolean = true,
    positiveTextRes: Int = 0,
    onPositiveClick: DialogInterface.OnClickListener? = null,
    negativeTextRes: Int = 0,
    onNegativeClick: DialogInterface.OnClickListener? = null,
) = showDialog(titleRes, messageRes, cancelable, positiveTextRes, onPositiveClick, negativeTextRes, onNegativeClick)

/** Same as the message form of [showDialog]. */
fun Context.showMessageDialog(message: String?, cancelable: Boolean = true) = showDialog(message, cancelable)
