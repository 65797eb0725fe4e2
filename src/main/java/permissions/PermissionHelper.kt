package permissions

import android.Manifest
import androidx.fragment.app.Fragment
import app.collections.ListUtils
import app.permissions.PermissionRequester

/**
 * Location permission for the store locator: asks for fine and coarse location and reports one
 * status per permission (see [ListUtils.statusesOf]) to its listener. Create it before the
 * fragment is started.
 */
class PermissionHelper(fragment: Fragment, private var listener: Listener?) {

    /** Receives the statuses of fine and coarse location after each request. */
    fun interface Listener {
        fun onPermissionsChanged(permissions: ArrayList<String>)
    }

    private val requester = PermissionRequester(
        fragment,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    ).also { requester ->
        requester.addListener { results -> listener?.onPermissionsChanged(ListUtils.statusesOf(results)) }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Reports at once when both are granted, otherwise shows the system dialog. */
    fun requestPermission() = requester.request()
}
