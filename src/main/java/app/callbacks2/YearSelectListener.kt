package app.callbacks2

import android.view.View
import app.dialogs.YearPickerDialog
import app.profile.ProfileEditFragment

/**
 * Year picker listener; kind 7 serves the profile's personal-info page: the chosen year of birth
 * becomes the page's age value, is shown in the age field and marks the form as edited.
 */
class YearSelectListener(
    private val fragment: ProfileEditFragment,
    private val kind: Int,
) : YearPickerDialog.OnYearSelectedListener {
    override fun onYearSelected(year: Int) {
        fragment.age = year
        fragment.isEditing = true
        fragment.binding.ageInput.text = year.toString()
        fragment.binding.btnCancel.visibility = View.VISIBLE
        fragment.binding.btnUpdate.visibility = View.VISIBLE
    }
}
