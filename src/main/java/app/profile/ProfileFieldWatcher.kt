/*
 * Reacts to text edits in one of four address fields of ProfileAddressFragment, chosen by index: 0
 * street, 1 city, 2 postcode (kept as zip), and any other index country. When the field's current
 * text differs from the value held in the parent ProfileTabFragment's initialProfile, it shows the
 * buttons, sets addressLoaded, clears hasPendingChanges and stores the new text there, so the next
 * edit is compared with that text.
 */
package app.profile

import android.text.Editable

import com.alvozo.fragments.profile.ProfileTabFragment

final class ProfileFieldWatcher(
        @JvmField val fragment: ProfileAddressFragment,
        @JvmField val index: Int
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        // A null editable stores null into initialProfile.
        val editable = p0 as Editable?
        when (index) {
            // The test reads the binding's input, not p0, while the stored value comes from p0.
            // The parent must be a ProfileTabFragment or the cast throws. Typing the stored value
            // again changes nothing.
            0 -> if (fragment.binding.addressInput.text.toString() != (fragment.parentFragment as ProfileTabFragment).initialProfile.street) {
                fragment.setButtonsVisible(true)
                (fragment.parentFragment as ProfileTabFragment).addressLoaded = true
                (fragment.parentFragment as ProfileTabFragment).hasPendingChanges = false
                (fragment.parentFragment as ProfileTabFragment).initialProfile.street = editable?.toString()
            }
            1 -> if (fragment.binding.cityInput.text.toString() != (fragment.parentFragment as ProfileTabFragment).initialProfile.city) {
                fragment.setButtonsVisible(true)
                (fragment.parentFragment as ProfileTabFragment).addressLoaded = true
                (fragment.parentFragment as ProfileTabFragment).hasPendingChanges = false
                (fragment.parentFragment as ProfileTabFragment).initialProfile.city = editable?.toString()
            }
            2 -> if (fragment.binding.postcodeInput.text.toString() != (fragment.parentFragment as ProfileTabFragment).initialProfile.zip) {
                fragment.setButtonsVisible(true)
                (fragment.parentFragment as ProfileTabFragment).addressLoaded = true
                (fragment.parentFragment as ProfileTabFragment).hasPendingChanges = false
                (fragment.parentFragment as ProfileTabFragment).initialProfile.zip = editable?.toString()
            }
            else -> if (fragment.binding.countryInput.text.toString() != (fragment.parentFragment as ProfileTabFragment).initialProfile.countryCode) {
                fragment.setButtonsVisible(true)
                (fragment.parentFragment as ProfileTabFragment).addressLoaded = true
                (fragment.parentFragment as ProfileTabFragment).hasPendingChanges = false
                (fragment.parentFragment as ProfileTabFragment).initialProfile.countryCode = editable?.toString()
            }
        }
        return Unit
    }
}
