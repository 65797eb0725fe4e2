package app.profile

import android.text.Editable
import com.alvozo.fragments.profile.ProfileTabFragment

/**
 * Text watcher of the personal-info page ([ProfileEditFragment]), called with the field's
 * Editable after each change. Index 1 watches the first name, 2 the last name and 3 the e-mail:
 * a value that differs from the parent's stored profile shows the save/cancel buttons. Index 0
 * (the e-mail field's second watcher) re-checks whether the opt-in checkbox may be ticked.
 */
class ProfileFieldWatcher2(
        @JvmField val fragment: ProfileEditFragment,
        @JvmField val index: Int
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        val text = (p0 as Editable?)?.toString()?.trim().orEmpty()
        val profile = (fragment.parentFragment as ProfileTabFragment).initialProfile
        when (index) {
            0 -> fragment.updateSaveButtonState()
            1 -> if (text != profile.firstName?.trim().orEmpty()) fragment.setButtonsVisible(true)
            2 -> if (text != profile.lastName?.trim().orEmpty()) fragment.setButtonsVisible(true)
            else -> if (text != profile.email?.trim().orEmpty()) fragment.setButtonsVisible(true)
        }
        return Unit
    }
}
