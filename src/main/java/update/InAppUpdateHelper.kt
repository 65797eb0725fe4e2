package update

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import app.fragments.ActivityResultHandler
import app.fragments.SwitchingInvokable
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener

/**
 * Asks the store for an available app update and starts the immediate update flow (request code
 * 1001, handled by [SwitchingInvokable] kind 6). [updateListener] is registered while the check runs
 * and removed by the activity in onStop.
 */
class InAppUpdateHelper(val activity: Activity) {
    val appUpdateManager: AppUpdateManager? = try {
        managerFactory(activity)
    } catch (e: Exception) {
        null
    }

    val updateManager: AppUpdateManager? get() = appUpdateManager

    val updateListener = InstallStateUpdatedListener { }

    /** The immediate flow's result (request code 1001): a declined or failed update closes the app. */
    fun onUpdateResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1001) ActivityResultHandler(this, 3).onActivityResult(ActivityResult(resultCode, data))
    }

    fun checkForUpdates() {
        val manager = appUpdateManager ?: return
        manager.registerListener(updateListener)
        manager.appUpdateInfo.addOnSuccessListener { info -> SwitchingInvokable(this, 6).invoke(info) }
    }

    companion object {
        /** Makes the store's update manager for an activity (the library's FakeAppUpdateManager can stand in for the store). */
        @JvmField
        var managerFactory: (Activity) -> AppUpdateManager = { AppUpdateManagerFactory.create(it) }
    }
}
