package app.profile

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultCallback
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView.CropResult
import com.canhub.cropper.CropImage.CancelledResult
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Handles the results of the image launchers: a capture success flag, a crop result
 * and a picked image uri.
 */
class CropResultHandler(private val fragment: ProfileEditFragment, private val kind: Int) : ActivityResultCallback<Any?> {
    /**
     * Each kind fixes the expected result type: kind 0 a Boolean, kind 1 a CropResult, any other
     * kind a Uri or null. A mismatched result throws ClassCastException.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val hasImage = result as Boolean
                if (hasImage) {
                    // A successful capture goes straight to the crop launcher with
                    // fragment.photoUri, so that uri must already be set when the capture starts.
                    fragment.galleryLauncher.launch(
                        CropImageContractOptions(fragment.photoUri, CropImageOptions())
                    )
                } else {
                    // When nothing was captured, the "IMAGE_CROP" entry on PoolHolder.lock is
                    // released here, because no crop result will arrive.
                    PoolHolder.lock.release("IMAGE_CROP")
                    AppUpdateHelper.reset()
                }
            }

            1 -> {
                val cropResult = result as CropResult
                if (cropResult.error == null) {
                    val context = fragment.requireContext()
                    var inputStream: InputStream? = null
                    var outputStream: FileOutputStream? = null
                    var imagePath: File? = null

                    // When uriContent is null, imagePath stays null and the upload below gets a
                    // null photoFile.
                    cropResult.uriContent?.let { uri ->
                        val imagePathUri = uri.path
                        if (imagePathUri != null && imagePathUri.startsWith("file://")) {
                            imagePath = File(imagePathUri)
                        } else {

                            // Retrieve file extension from the content URI if applicable
                            val fileExtension: String? = if (uri.scheme == "content") {
                                MimeTypeMap.getSingleton()
                                    .getExtensionFromMimeType(context.contentResolver.getType(uri))
                            } else {
                                // For non-content uris the extension comes from the file name in
                                // the path. It is empty or null when the name has none.
                                uri.path?.let {
                                    MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(it)).toString())
                                }
                            }

                            // The timestamp is formatted but not used; the filename is fixed
                            val timeStamp =
                                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
                                    Date()
                                )
                            // Every crop reuses this one name, so each copy overwrites the
                            // previous one. For example, image/jpeg gives "temp_file_.jpg", and an
                            // unknown type gives "temp_file_.".
                            val imageFileName = "temp_file_.${fileExtension ?: ""}"

                            // Create the output file in the cache directory
                            val storageDir = context.cacheDir
                            val tempFile = File(storageDir, imageFileName)
                            // createNewFile returns false if the file already exists.
                            // FileOutputStream below then truncates it.
                            tempFile.createNewFile()

                            try {
                                // Open the output file and the input stream from the content resolver
                                outputStream = FileOutputStream(tempFile)
                                // If openInputStream returns null, nothing is copied and the empty
                                // file is still used.
                                inputStream = context.contentResolver.openInputStream(uri)

                                // Read input stream and write to the output file
                                inputStream?.let { nonNullInputStream ->
                                    val buffer = ByteArray(8 * 1024)
                                    var bytesRead = 0
                                    // read returns -1 at end of stream. Only the bytesRead valid
                                    // bytes of each 8 KiB chunk are written.
                                    while (nonNullInputStream.read(buffer)
                                            .also { bytesCapture -> bytesRead = bytesCapture } > 0
                                    ) {
                                        outputStream?.write(buffer, 0, bytesRead)
                                    }
                                }
                                outputStream?.flush()
                            } catch (ex: Exception) {
                                // A copy failure is logged and ends the crop without an upload,
                                // like a failed crop.
                                ex.printStackTrace()
                                PoolHolder.lock.release("IMAGE_CROP")
                                AppUpdateHelper.reset()
                                return
                            } finally {
                                // Close the streams to avoid resource leaks
                                inputStream?.close()
                                outputStream?.close()
                            }

                            // Assign the temporary file path to the imagePath
                            imagePath = tempFile
                        }
                    }
                    try {
                        // photoFile becomes null when no image path was found.
                        fragment.photoFile = imagePath?.path?.let { File(it) }
                        fragment.getProfileViewModel().uploadProfilePicture(fragment.photoFile)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else if (cropResult is CancelledResult) {
                    PoolHolder.lock.release("IMAGE_CROP")
                    AppUpdateHelper.reset()
                } else {
                    PoolHolder.lock.release("IMAGE_CROP")
                    AppUpdateHelper.reset()
                }
            }

            else -> {
                // A null uri, meaning nothing was picked, launches nothing and releases nothing.
                result as Uri?
                result?.let {
                    fragment.galleryLauncher.launch(
                        CropImageContractOptions(it, CropImageOptions())
                    )
                }
            }
        }
    }
}
