/*
 * Reacts to a bottom sheet's drag and state changes, with target cast to a BottomSheetDialog or a
 * HomeActivity according to kind, so a mismatched pair fails with ClassCastException on the first
 * callback. For the other kinds, sliding turns the close arrow and state changes toggle the
 * activity's loading flag.
 */
package app.ui.home

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.ActivityHomeBinding

/**
 * Kind 0 cancels a bottom sheet dialog once hidden; other kinds drive the
 * home activity's card sheet.
 */
class HomeBottomSheetCallback(
    private val target: Any,
    private val kind: Int,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        when (kind) {
            0 -> {
            }

            else -> {
                val activity = target as HomeActivity
                if (slideOffset == 0f) {
                    (activity.binding as ActivityHomeBinding).bottomSheet.closeImageview.setImageResource(R.drawable.arrow_down_grey_dark)
                } else {
                    (activity.binding as ActivityHomeBinding).bottomSheet.closeImageview.rotation = slideOffset * 180
                    (activity.binding as ActivityHomeBinding).bottomSheet.closeImageview.setImageResource(R.drawable.expand_less_big)

                }
            }
        }

    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (kind) {
            0 -> {

                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        (target as BottomSheetDialog).cancel()
                    }
                }
            }

            else -> {
                val activity = target as HomeActivity
                // The state is read from the activity's behaviour rather than from newState; the
                // dragging, settling and hidden states leave isLoading unchanged.
                when (activity.bottomSheetBehavior.state) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        activity.isLoading = true
                        activity.firebaseManager.logEvent("wow_card", "HomeActivity")

                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        activity.isLoading = false

                    }
                }
            }
        }
    }

    private fun onSlideOffset(view: View, offset: Float) {

    }
}
