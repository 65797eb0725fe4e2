/*
 * Expands the bottom sheet to full height each time its dialog is shown. Nothing happens if the
 * sheet view is not found.
 */
package app.countrypicker

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.alvozo.utils.countrypicker.CountryPickerBottomSheet

class SheetShowListener(val dialog: BottomSheetDialog, val picker: CountryPickerBottomSheet) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // Stretches the sheet to full height and expands it
        dialog.findViewById<FrameLayout?>(2131362371)?.let {
            BottomSheetBehavior.from(it).apply {
                // With collapsing skipped, dragging the sheet down hides it rather than leaving it
                // half open.
                skipCollapsed = true
                // -1 is MATCH_PARENT, and assigning the params back makes the view lay out again
                // at full height.
                it.layoutParams = it.layoutParams.apply { height = -1 }
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
