package app.loyalty

import P0.a_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseDialogFragment
import app.databinding.PhotoSourceDialogBinding
import app.update.AppUpdateHelper
import com.bumptech.glide.c_2

class PhotoSourceDialog : BaseDialogFragment() {

    /**
     * Must be set before a button is tapped. While null, camera and gallery only dismiss the
     * dialog.
     */
    var callback: AppUpdateHelper? = null

    override fun setupViews() {

    }

    override fun setupObservers() {

    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): a_2 {
        val view = inflater.inflate(2131558525, container, false)
        val root = view as LinearLayout
        // Bind the required views, reporting the first one that is missing
        var missingId = 2131363057
        val tvCamera = c_2.j(view, 2131363057) as AppCompatTextView?
        if (tvCamera != null) {
            missingId = 2131363058
            val tvCancel = c_2.j(view, 2131363058) as AppCompatTextView?
            if (tvCancel != null) {
                missingId = 2131363082
                val tvGallery = c_2.j(view, 2131363082) as AppCompatTextView?
                if (tvGallery != null) {
                    return PhotoSourceDialogBinding(root, tvCamera, tvCancel, tvGallery)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as PhotoSourceDialogBinding).tvCancel.setOnClickListener(DialogButtonListener(this, 0))
        (binding as PhotoSourceDialogBinding).tvCamera.setOnClickListener(DialogButtonListener(this, 1))
        (binding as PhotoSourceDialogBinding).tvGallery.setOnClickListener(DialogButtonListener(this, 2))

    }
}
