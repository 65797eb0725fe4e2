/*
 * When the dialog shows, this finds its sheet container and expands it fully, skipping the
 * collapsed state so the sheet hides instead of collapsing; if no container is found, nothing
 * happens.
 */
package app.base

import android.content.DialogInterface
import android.widget.FrameLayout
import com.alvozo.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetShowListener(val dialog: BottomSheetDialog) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
