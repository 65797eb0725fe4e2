/*
 * Handles single clicks on the create-account screen, branching on the clicked view's id. One id
 * either finishes the onboarding activity or prepares navigation and then navigates with
 * NavigationBundleAction(7). Another navigates without arguments, and another opens the country
 * picker. The last validates the form and, when every check passes, saves the profile through the
 * fragment's account view model. Each failed check shows a string resource in the binding's
 * messageView instead.
 */
package app.onboarding

import android.view.View
import app.clicks.NavigationBundleAction
import com.alvozo.databinding.CreateAccountBinding
import app.listeners.SingleClickListener
import app.session.UserProfileStore
import app.utils.ContextUtils
import com.alvozo.activity.OnBoardingActivity
import com.alvozo.fragments.onboarding.CreateAccountFragment
import com.alvozo.model.response.UserType
import com.alvozo.utils.countrypicker.CountryPickerBottomSheet
import java.util.regex.Pattern

class CreateAccountClickListener2(val fragment: CreateAccountFragment) : SingleClickListener() {
    override fun onSingleClick(view: View) {
        val b = fragment
        when (view.id) {
            // Finishing needs both a preferred store id above 0 and the GUEST user type. An id of
            // 0, or any other user type, takes the navigation path.
            2131363094 -> if ((b.userStore() as UserProfileStore).getPreferredStore().id > 0 && (b.userStore() as UserProfileStore).getUserType() == UserType.GUEST)
                (b.requireActivity() as OnBoardingActivity).finish()
            else {
                (b.requireActivity() as OnBoardingActivity).prepareNavigation()
                ContextUtils.navigateWithArgs(b, 2131362354, 2131361867, NavigationBundleAction(7))
            }
            2131363052 -> {
                ContextUtils.navigate(b, 2131362354, 2131361869)
            }
            // The dial code opens the country picker; its choice comes back as the "country_code" result.
            2131362181 -> CountryPickerBottomSheet().show(b.parentFragmentManager, CountryPickerBottomSheet::class.java.simpleName)
            2131362125 -> {
                ContextUtils.hideKeyboard(b)

                // Names are written to the view model before validation, so they stay there even
                // when a message is shown instead of saving.
                b.accountViewModel().firstName = (b.binding() as CreateAccountBinding).firstNameInput.text.toString()
                b.accountViewModel().lastName = (b.binding() as CreateAccountBinding).lastNameInput.text.toString()

                // When both names are empty, only the first-name message is shown, because that
                // check comes first.
                if (!b.accountViewModel().firstName.isNullOrEmpty() && !b.accountViewModel().lastName.isNullOrEmpty()) {

                    val phoneNumberWithoutDialCode = (b.binding() as CreateAccountBinding).phoneInput.text.toString()
                    // Strip brackets, whitespace and dashes from the typed phone number
                    val allRegionPattern = Pattern.compile("[()\\s-]+").matcher(phoneNumberWithoutDialCode).replaceAll("")

                    // Only the length is checked. "(555) 123-4567" strips to "5551234567", which
                    // is 10 characters and passes. A result of 8 or 11 characters falls through to
                    // the else-branch message.
                    if (allRegionPattern.length >= 9 && allRegionPattern.length <= 10 && allRegionPattern.isNotEmpty()) {
                        if ((b.binding() as CreateAccountBinding).box1.isChecked) {

                            // The stripped number, the dial code text and the SMS flag are kept in
                            // the view model. NavigationBundleFiller selector 0 later reads them
                            // back, while saveProfile itself receives only the names and the
                            // phone.
                            b.accountViewModel().phoneNumber = allRegionPattern
                            b.accountViewModel().dialCode = (b.binding() as CreateAccountBinding).countryCode.text.toString()
                            b.accountViewModel().smsSubscribed = (b.binding() as CreateAccountBinding).smsCheckBox.isChecked

                            val dialCode = b.accountViewModel().dialCode ?: ""
                            // Names are trimmed only for this call; the view model keeps them as
                            // typed.
                            b.accountViewModel().saveProfile(
                                b.accountViewModel().firstName?.trim(),
                                b.accountViewModel().lastName?.trim(),
                                b.accountViewModel().phoneNumber ?: "",
                            )

                        } else {
                            (b.binding() as CreateAccountBinding).messageView.showMessage(b.getString(2132017469))
                        }

                    } else {
                        (b.binding() as CreateAccountBinding).messageView.showMessage(b.getString(2132017459))
                    }

                } else if (b.accountViewModel().firstName.isNullOrEmpty()) {
                    (b.binding() as CreateAccountBinding).messageView.showMessage(b.getString(2132017455))

                } else {
                    (b.binding() as CreateAccountBinding).messageView.showMessage(b.getString(2132017458))
                }
            }
        }
    }
}
