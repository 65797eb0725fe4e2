/*
 * Handles taps on the photo source dialog's options, chosen by an action code fixed at
 * construction. Code 0 closes the dialog, 1 takes a photo with the camera, and any other value
 * opens the system image picker. Both photo paths reach the profile edit fragment through the
 * dialog's callback target. Both also close the dialog afterwards, even when no callback is set.
 * The camera path first checks the camera permission; when it is denied, the fragment's permission
 * requester is asked instead.
 */
package app.loyalty

import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import androidx.core.content.FileProvider
import app.permissions.PermissionRequester
import app.profile.ProfileEditFragment
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The dialog is held so that each branch can dismiss it and read its callback when the tap
 * happens.
 */
class DialogButtonListener(private val dialog: PhotoSourceDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> dialog.dismiss()
            1 -> {
                val host = dialog.callback
                // With no callback, the tap only closes the dialog.
                if (host != null) {
                    val profileEditFragment = host.target as ProfileEditFragment
                    // When the permission is denied, the camera launcher is not called on this
                    // tap.
                    if (ContextCompat.checkSelfPermission(profileEditFragment.requireContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        (profileEditFragment.autoSaveHelper.value as PermissionRequester).request()
                    } else {
                        // Create the file the camera app writes the photo into
                        if (profileEditFragment.photoUri == null) {
                            // The photo file is created only once, and its URI is kept on the
                            // fragment, so later camera taps reuse the same file.
                            profileEditFragment.context?.let { ctx ->
                                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                                val storageDir = profileEditFragment.activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                                // The file name is "GO_" plus the timestamp, followed by a random
                                // part added by createTempFile, with the suffix ".jpg".
                                val file = File.createTempFile("GO_${timeStamp}_", ".jpg", storageDir)
                                // FileProvider turns the file into a content URI that the camera
                                // app can write to; the authority must match the provider the app
                                // declares.
                                profileEditFragment.photoUri = FileProvider.getUriForFile(ctx, "com.alvozo.fileprovider", file)
                            }
                        }
                        // The URI tells the camera app where to write the full-size photo.
                        profileEditFragment.cameraLauncher.launch(profileEditFragment.photoUri)
                    }
                }
                dialog.dismiss()
            }
            else -> {
                val host = dialog.callback
                if (host != null) {
                    val launcher = (host.target as ProfileEditFragment).pickFileLauncher
                    val request = PickVisualMediaRequest.Builder()
                    // ImageOnly limits the picker to images, so videos cannot be chosen.
                    request.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    launcher.launch(request.build())
                }
                dialog.dismiss()
            }
        }
    }
}
