package utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Small view helpers of the home screen. */
object ViewUtils {
    @JvmStatic
    fun getDrawableCompat(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    @JvmStatic
    fun getString(context: Context, resId: Int): String = context.getString(resId)

    /**
     * Tells the user that a permission was permanently denied ([messageRes]) and offers the app's
     * system settings page, where it can still be granted.
     */
    @JvmStatic
    fun showPermissionDeniedDialog(activity: Activity, permissions: List<*>, messageRes: Int) {
        MaterialAlertDialogBuilder(activity)
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
