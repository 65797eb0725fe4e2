/*
 * Runs one of four HomeActivity UI updates on each run(), chosen by the kind given at
 * construction; it keeps no other state.
 */
package app.activity

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.ActivityHomeBinding

internal class HomeActivityTask(
    private val activity: HomeActivity,
    private val kind: Int
) : Runnable {

    override fun run() {
        val home = activity

        when (kind) {
            // isHideable is turned off along with the expand, so BottomSheetBehavior won't let the
            // sheet be dragged to hidden.
            0 -> {
                home.bottomSheetBehavior.isHideable = false
                home.bottomSheetBehavior.state =
                    BottomSheetBehavior.STATE_EXPANDED
                (home.binding as ActivityHomeBinding).bottomSheet.closeImageview
                    .setImageResource(
                        2131231032
                    )
            }

            1 -> {
                home.isExpanded = false
                home.updateHeaderStyle()
                home.startMarqueeTimer()
            }

            // Any kind other than 0, 1 or 2 falls to the branch below, which does nothing when
            // sheetBinding is null.
            2 -> home.setMarqueeSelected(true)

            else -> home.sheetBinding
                ?.tvStoreName
                ?.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                )
        }
    }
}
