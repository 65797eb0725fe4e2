package app.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Result for one runtime permission. */
data class PermissionStatus(
    val permission: String,
    val isGranted: Boolean,
    /** The system would show its rationale, i.e. the user denied once but may be asked again. */
    val shouldShowRationale: Boolean,
)

/** Denied without the system offering to ask again ("don't ask again"). */
fun List<PermissionStatus>.isPermanentlyDenied(): Boolean = any { !it.isGranted && !it.shouldShowRationale }

fun List<PermissionStatus>.isDenied(): Boolean = any { !it.isGranted }

fun List<PermissionStatus>.allGranted(): Boolean = isNotEmpty() && all { it.isGranted }

/**
 * Asks for [permissions] through the activity-result API of an activity or fragment and reports
 * each permission's [PermissionStatus] to the registered listeners. It must be created before
 * its host is started (e.g. lazily from onCreate), as activity-result launchers require.
 */
class PermissionRequester private constructor(
    private val activityProvider: () -> Activity,
    register: (ActivityResultContracts.RequestMultiplePermissions, (Map<String, Boolean>) -> Unit) -> ActivityResultLauncher<Array<String>>,
    private val permissions: Array<String>,
) {
    /** Receives the outcome of [request]. */
    fun interface Listener {
        fun onPermissionsResult(list: List<PermissionStatus>)
    }

    private val listeners = ArrayList<Listener>()

    private val launcher = register(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        deliver(permissions.map { granted[it] ?: isGranted(it) })
    }

    constructor(activity: ComponentActivity, vararg permissions: String) : this(
        { activity },
        { contract, callback -> activity.registerForActivityResult(contract) { callback(it) } },
        arrayOf(*permissions),
    )

    constructor(fragment: Fragment, vararg permissions: String) : this(
        { fragment.requireActivity() },
        { contract, callback -> fragment.registerForActivityResult(contract) { callback(it) } },
        arrayOf(*permissions),
    )

    fun addListener(listener: Listener) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /** Reports at once when everything is granted, otherwise shows the system dialog. */
    fun request() {
        if (permissions.all { isGranted(it) }) {
            deliver(permissions.map { true })
        } else {
            launcher.launch(permissions)
        }
    }

    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activityProvider(), permission) == PackageManager.PERMISSION_GRANTED

    private fun deliver(granted: List<Boolean>) {
        val activity = activityProvider()
        val result = permissions.mapIndexed { i, permission ->
            PermissionStatus(
                permission,
                granted[i],
                !granted[i] && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission),
            )
        }
        listeners.toList().forEach { it.onPermissionsResult(result) }
    }
}
