package app.image

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.messages.show as showText
import app.permissions.PermissionRequester
import com.bumptech.glide.RequestManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Message, dialog, image and permission helpers shared by screens: toasts, one-button alert
 * dialogs, Glide image loads with a placeholder, and runtime-permission requests.
 */
object ImageLoader {

    /** Shows [message] in a short toast. */
    @JvmStatic
    fun show(context: Context, message: String?) = context.showText(message)

    /** Shows [message] in a short toast, or the generic error text for a blank message when [isEmptyTextPlaceholder]. */
    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context, message: String?, title: String? = null, isEmptyTextPlaceholder: Boolean = false) =
        context.showText(message ?: title, isEmptyTextPlaceholder)

    /**
     * One-button alert dialog. [buttonTitle] labels the button (0: OK), which runs [listener].
     * With [isActivity], nothing is shown once the activity is finishing.
     */
    @JvmStatic
    @JvmOverloads
    fun showAlertDialog(
        activity: Context,
        message: String?,
        title: String? = null,
        isActivity: Boolean = false,
        buttonTitle: Int = 0,
        listener: DialogInterface.OnClickListener? = null,
        isCancelable: Boolean = true,
    ) {
        if (isActivity && (activity as? Activity)?.isFinishing == true) return
        MaterialAlertDialogBuilder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(isCancelable)
            .setPositiveButton(if (buttonTitle != 0) buttonTitle else android.R.string.ok, listener)
            .show()
    }

    /** Same dialog as [showAlertDialog]; [onDismiss] runs when the button is pressed. */
    @JvmStatic
    @JvmOverloads
    fun showAlert(
        context: Context,
        message: String?,
        title: String? = null,
        cancelable: Boolean = true,
        positiveButtonText: Int = 0,
        onDismiss: DialogInterface.OnClickListener? = null,
        isActivity: Boolean = false,
    ) = showAlertDialog(context, message, title, isActivity, positiveButtonText, onDismiss, cancelable)

    /** Same dialog as [showAlertDialog]; an error message ([isError]) cannot be cancelled without the button. */
    @JvmStatic
    @JvmOverloads
    fun showMessage(
        context: Context,
        message: String?,
        title: String? = null,
        isError: Boolean = false,
        positiveButtonText: Int = 0,
        listener: DialogInterface.OnClickListener? = null,
        isActivity: Boolean = false,
    ) = showAlertDialog(context, message, title, isActivity, positiveButtonText, listener, !isError)

    /** Loads [url] into [imageView] with [placeholder] shown meanwhile and for a blank url. */
    @JvmStatic
    fun loadImage(requestManager: RequestManager, imageView: ImageView, url: String?, placeholder: Int) {
        if (url.isNullOrBlank()) {
            imageView.setImageResource(placeholder)
        } else {
            requestManager.load(url).placeholder(placeholder).error(placeholder).into(imageView)
        }
    }

    /** Same as [loadImage]. */
    @JvmStatic
    fun load(requestManager: RequestManager, imageView: ImageView, image: String?, placeholderId: Int) =
        loadImage(requestManager, imageView, image, placeholderId)

    /** A request for [permission] and [others], to be sent with request(). */
    @JvmStatic
    fun askPermissions(fragment: Fragment, permission: String, vararg others: String): PermissionRequester =
        PermissionRequester(fragment, permission, *others)

    /** A builder of the request for [permission] and [others]. */
    @JvmStatic
    fun permissionsBuilder(fragment: Fragment, permission: String, others: Array<String>) =
        PermissionRequestBuilder(fragment, arrayOf(permission, *others))

    /** Same as [permissionsBuilder]. */
    @JvmStatic
    fun requestPermissions(fragment: Fragment, permission: String, others: Array<String>) =
        permissionsBuilder(fragment, permission, others)

    /** Builds a [PermissionRequester]; like it, it must be built before the fragment is started. */
    class PermissionRequestBuilder(private val fragment: Fragment, private val permissions: Array<String>) {
        fun build(): PermissionRequester = PermissionRequester(fragment, *permissions)

        /** Same as [build]. */
        fun execute(): PermissionRequester = build()
    }
}
