/*
 * Opens a share chooser for a saved image through the activity's pickerLauncher, then makes the
 * bottom sheet's save and close controls visible.
 */
package app.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.ActivityHomeBinding

internal class ShareImageJob(
    private val imageUri: Uri?,
    private val activity: HomeActivity
) {

    fun share() {

        // A null uri skips the chooser, but the controls below are still shown.
        if (imageUri != null) {

            val shareIntent =
                Intent(Intent.ACTION_SEND).apply {
                    // The generic image type lets any app that accepts images appear in the
                    // chooser.
                    type = "image/*"
                    putExtra(
                        Intent.EXTRA_STREAM,
                        imageUri
                    )
                }

            activity.pickerLauncher.launch(
                Intent.createChooser(
                    shareIntent,
                    "Share via"
                )
            )
        }

        with((activity.binding as ActivityHomeBinding).bottomSheet) {
            saveButton.setVisibility(
                View.VISIBLE
            )
            closeImageview.setVisibility(
                View.VISIBLE
            )
        }
    }
}
