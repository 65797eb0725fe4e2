package app.profile

import android.widget.CompoundButton

/**
 * Checked-change listener of the personal-info page's e-mail opt-in checkbox (kind 0): a state
 * that differs from the stored subscription shows the save/cancel buttons and, when ticked, the
 * subscription hint.
 */
class CheckedChangeForwarder(
        @JvmField val fragment: ProfileEditFragment,
        @JvmField val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val stored = fragment.preference.getProfile()?.isEmailSubscribed == true
        if (isChecked != stored) fragment.setButtonsVisible(true)
        fragment.binding.subscribeHint.visibility =
                if (isChecked) android.view.View.VISIBLE else android.view.View.GONE
    }
}
