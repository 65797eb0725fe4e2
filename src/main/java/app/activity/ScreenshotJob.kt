/*
 * Draws HomeActivity's root view into a new bitmap and saves it, through the gallery on Android 10
 * and later or to a file below that. It then shares the saved image on the main thread. Any
 * exception instead runs ShowToastCoroutine on the main thread.
 */
package app.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import com.alvozo.activity.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ScreenshotJob(
    private val activity: HomeActivity
) {

    suspend fun capture() {

        try {

            val rootView: View =
                activity.binding.root

            // A root view that hasn't been laid out has zero width or height, which makes
            // createBitmap throw and lands in the catch block.
            val bitmap = Bitmap.createBitmap(
                rootView.width,
                rootView.height,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)

            // The background, or a fallback colour, is painted first so that areas the view leaves
            // transparent aren't transparent in the image.
            rootView.background?.draw(canvas)
                ?: canvas.drawColor(
                    ContextCompat.getColor(activity, 2131099762)
                )

            rootView.draw(canvas)

            val uri =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    HomeActivity.saveBitmapToGallery(
                        activity,
                        bitmap
                    )
                else
                    HomeActivity.saveBitmapToFile(
                        activity,
                        bitmap
                    )

            withContext(Dispatchers.Main) {

                ShareImageJob(
                    uri,
                    activity
                ).share()
            }

        } catch (e: Exception) {

            e.printStackTrace()

            withContext(Dispatchers.Main) { ShowToastCoroutine(activity, null).invokeSuspend(Unit) }
        }
    }
}
