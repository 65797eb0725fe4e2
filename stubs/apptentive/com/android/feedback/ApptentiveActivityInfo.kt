// Stand-in for the Apptentive SDK (apptentive-kit-android), which no registry here serves.
package apptentive.com.android.feedback

import android.app.Activity

/** Implemented by activities that host the SDK's screens. */
interface ApptentiveActivityInfo {
    fun getApptentiveActivityInfo(): Activity?
}
