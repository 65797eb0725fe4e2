/*
 * A dialog fragment offering camera, gallery and cancel choices for a profile photo. It builds its
 * view binding by hand. Once the view exists, it attaches a DialogButtonListener to each choice,
 * with action code 0 for cancel, 1 for camera and 2 for gallery. The opener sets callback, or
 * host, which reads and writes the same field, so the listeners can reach its target.
 */
package app.loyalty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseDialogFragment
import androidx.viewbinding.ViewBindings
import com.alvozo.databinding.PhotoSourceDialogBinding
import app.callbacks.EditProfileDialogLambda as AppUpdateHelper

class PhotoSourceDialog : BaseDialogFragment<PhotoSourceDialogBinding>() {

    /**
     * While this is null, the camera and gallery taps only close the dialog.
     */
    var callback: AppUpdateHelper? = null

    /** The name the openers use for [callback]. */
    var host: AppUpdateHelper?
        get() = callback
        set(value) { callback = value }

    override fun setupViews() {

    }

    override fun setupObservers() {

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PhotoSourceDialogBinding {
        // The view is not attached to the container here, because the fragment attaches the
        // returned view itself; the root must be a LinearLayout or the cast below throws.
        val view = inflater.inflate(2131558525, container, false)
        val root = view as LinearLayout
        // Bind the required views, reporting the first one that is missing
        var missingId = 2131363057
        val tvCamera = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363057)
        if (tvCamera != null) {
            missingId = 2131363058
            val tvCancel = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363058)
            if (tvCancel != null) {
                missingId = 2131363082
                val tvGallery = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363082)
                if (tvGallery != null) {
                    return PhotoSourceDialogBinding(root, tvCamera, tvCancel, tvGallery)
                }
            }
        }
        // getResourceName gives the full "package:type/name" form of the id for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The binding exists by this point, so all three views can receive their listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as PhotoSourceDialogBinding).tvCancel.setOnClickListener(DialogButtonListener(this, 0))
        (binding as PhotoSourceDialogBinding).tvCamera.setOnClickListener(DialogButtonListener(this, 1))
        (binding as PhotoSourceDialogBinding).tvGallery.setOnClickListener(DialogButtonListener(this, 2))

    }
}
