package update

import android.app.Activity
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
        AppUpdateManagerFactory.create(activity)
    } catch (e: Exception) {
        null
    }

    val updateManager: AppUpdateManager? get() = appUpdateManager

    val updateListener = InstallStateUpdatedListener { }

    fun checkForUpdates() {
        val manager = appUpdateManager ?: return
        manager.registerListener(updateListener)
        manager.appUpdateInfo.addOnSuccessListener { info -> SwitchingInvokable(this, 6).invoke(info) }
    }
}
