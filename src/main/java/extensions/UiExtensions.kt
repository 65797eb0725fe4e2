package extensions

import android.content.Context
import android.content.DialogInterface
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Dialog and image helpers of the home screen. */
object UiExtensions {
    /** Loads [url] into [imageView], showing [placeholder] meanwhile and when the url is blank. */
    @JvmStatic
    fun loadImage(requestManager: RequestManager, imageView: ImageView, url: String?, placeholder: Int) {
        if (url.isNullOrBlank()) {
            imageView.setImageResource(placeholder)
        } else {
            requestManager.load(url).placeholder(placeholder).error(placeholder).into(imageView)
        }
    }

    /**
     * Shows a one-button message dialog; [positiveText] labels the button, which runs [onPositive].
     */
    @JvmStatic
    fun showMessageDialog(
        context: Context,
        message: String?,
        title: String?,
        cancelable: Boolean,
        positiveText: Int,
        onPositive: DialogInterface.OnClickListener?,
        show: Boolean,
    ) {
        val dialog = MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText, onPositive)
            .create()
        if (show) dialog.show()
    }
}
