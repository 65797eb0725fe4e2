/*
 * Uploads an optional picture file as the "profilePicture" multipart part through
 * updateUserDetails and posts the result to uploadState. On success it writes the returned picture
 * into the stored profile. A null file sends a null part.
 */
package app.account

import android.webkit.MimeTypeMap
import app.api.Success
import com.alvozo.model.response.Result
import com.alvozo.model.response.ProfilePictureUploadSuccessResponse
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun ProfilePictureUploadCoroutine(
    file: File?,
    viewModel: ProfileViewModel
) {
    // The extension keeps its dot: "/x/photo.jpg" gives ".jpg", and substring(1) hands "jpg" to
    // the MIME lookup.
    val part = file?.let {imageFile ->
        val extension =
            if (imageFile.path.lastIndexOf(".") >= 0) imageFile.path.substring(imageFile.path.lastIndexOf("."))
            else ""
        // A path with no dot has no extension and is sent as application/octet-stream.
        val mimeType =
            if (extension.isNotEmpty())MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension.substring(1)).toString()
            else "application/octet-stream"
        val mediaType = mimeType.toMediaTypeOrNull()
        val body = imageFile.asRequestBody(mediaType)
        MultipartBody.Part.createFormData("profilePicture", imageFile.name, body)
    }

    val result = viewModel.api.updateUserDetails(part)
    viewModel.uploadState.postValue(result)

    // The stored profile is changed only when the call succeeded, its data is a Result and a
    // profile is already saved. The changed copy is then written back with setProfile.
    if (result is Success<*>) {
        (result.data as? Result<*>)?.let { requestResult ->
            (viewModel.preference.getProfile()?.apply {
                this.profilePicture =
                    (requestResult.data as ProfilePictureUploadSuccessResponse?)?.profilePicture
            })?.let { profile ->
                viewModel.preference.setProfile(
                    profile
                )
            }
        }
    }

}
