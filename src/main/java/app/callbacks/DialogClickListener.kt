/*
 * Handles a dialog click in one of two modes, chosen by which constructor built the listener. In
 * permission mode, a positive click requests the permissions held by a FragmentCallback, through
 * the host Fragment or Activity. In address mode, it copies a looked-up address into the parent
 * ProfileTabFragment's initial profile, dismisses the dialog and marks the profile as changed.
 * Both modes read their inputs from the untyped primary and secondary fields, so those must hold
 * the right types before onClick runs.
 */
package app.callbacks

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.core.app.ActivityCompat
import app.profile.ProfileEditFragment
import com.alvozo.fragments.profile.ProfileTabFragment
import com.alvozo.model.request.AddressStandardResponse
import com.alvozo.model.response.Result

class DialogClickListener : DialogInterface.OnClickListener {

    @JvmField
    val mode: Int

    companion object {
        private const val MODE_PERMISSIONS = 0
        private const val MODE_ADDRESS = 1
    }

    // Permission host (Fragment or Activity), or the address lookup result
    @JvmField
    var primary: Any? = null

    // Permission request details, or the profile edit fragment
    @JvmField
    var secondary: Any? = null

    /**
     * Leaves primary and secondary null, so the caller must set primary to a Fragment or Activity
     * and secondary to a FragmentCallback before the dialog is clicked, or the casts in onClick
     * throw.
     */
    constructor() {
        mode = MODE_PERMISSIONS
    }

    constructor(result: Result<*>, fragment: ProfileEditFragment) {
        mode = MODE_ADDRESS
        this.primary = result
        this.secondary = fragment
    }

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (mode) {
            MODE_PERMISSIONS -> {
                val callback = secondary as FragmentCallback
                val requestCode = callback.requestCode
                // -1 is the positive button
                if (i == -1) {
                    val permissions = callback.permissions as Array<String>
                    val host = primary
                    // A Fragment host is checked first so the request goes through the fragment
                    // itself; a host that is neither a Fragment nor an Activity throws.
                    if (host is Fragment) {
                        host.requestPermissions(permissions, requestCode)
                    } else {
                        if (host !is Activity) {
                            throw RuntimeException("Host must be an Activity or Fragment!")
                        }
                        ActivityCompat.requestPermissions(host, permissions, requestCode)
                    }
                }
            }
            else -> {
                val addressStandardResponse = (primary as Result<*>).data as AddressStandardResponse?
                val fragment = secondary as ProfileEditFragment
                // With null data nothing is copied, but the dialog is still dismissed and the
                // pending-changes flag is still set.
                if (addressStandardResponse != null) {
                    val location = (fragment.parentFragment as ProfileTabFragment).initialProfile
                    location.street = addressStandardResponse.street
                    location.city = addressStandardResponse.city
                    location.state = addressStandardResponse.state
                    location.zip = addressStandardResponse.zipcode
                    // Coordinates are written only when the profile already has a nested location
                    // object.
                    location.location?.longitude = addressStandardResponse.longitude
                    location.location?.latitude = addressStandardResponse.latitude
                }
                dialogInterface.dismiss()
                (fragment.parentFragment as ProfileTabFragment).hasPendingChanges = true
            }
        }
    }
}
