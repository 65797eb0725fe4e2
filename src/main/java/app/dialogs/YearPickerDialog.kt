package app.dialogs

import android.app.Activity
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog

/**
 * Year picker: a dialog with one number wheel from [minYear] to [maxYear], starting at
 * [mSelectedYear]; OK reports the chosen year to [listener]. Set the fields, then call [build]
 * and show the dialog it returns.
 */
class YearPickerDialog(
    private val activity: Activity,
    private val listener: OnYearSelectedListener,
    selectedYear: Int,
) {
    /** Receives the year chosen with OK. */
    fun interface OnYearSelectedListener {
        fun onYearSelected(year: Int)
    }

    /** When set, the wheel is shown without a text field, as a date picker shows its year. */
    var isDateStyle = false
    var minYear = 1900
    var maxYear = 2100
    var mSelectedYear = selectedYear

    fun build(): AlertDialog {
        val picker = NumberPicker(activity).apply {
            minValue = minYear
            maxValue = maxYear
            value = mSelectedYear.coerceIn(minYear, maxYear)
            wrapSelectorWheel = false
            if (isDateStyle) descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        }
        return AlertDialog.Builder(activity)
            .setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                mSelectedYear = picker.value
                listener.onYearSelected(picker.value)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
