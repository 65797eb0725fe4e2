/*
 * Handles taps on the sign-in screen by dispatching on the tapped view's id. Sign-in first checks
 * the phone and PIN locally, shows any error on the input layout, and calls the view model's login
 * only when both checks pass. Other ids open the reset screen or the country picker, or toggle PIN
 * visibility; any unmatched view just hides the keyboard.
 */
package onboarding

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.listeners.SingleClickListener
import app.utils.ContextUtils
import com.alvozo.R
import com.alvozo.fragments.onboarding.SignInFragment
import com.alvozo.utils.countrypicker.CountryPickerBottomSheet
import java.util.regex.Pattern

/** Taps on the sign-in screen: sign in, forgot PIN, show/hide PIN, country code, biometric/terms links. */
class SignInClickHandler(val fragment: SignInFragment) : SingleClickListener() {
    override fun onSingleClick(view: View) {
        val binding = fragment.binding
        when (view.id) {
            R.id.btnSignIn -> {
                // The keyboard is hidden whether or not the checks below pass.
                ContextUtils.hideKeyboard(fragment)
                // Brackets, spaces and dashes are stripped; 9 or 10 digits remain for a valid number.
                val phone = Pattern.compile("[()\\s-]+").matcher(binding.etPhoneNumber.text.toString()).replaceAll("")
                val pin = binding.etPassword.text.toString()
                when {
                    // Length counts every character left after stripping, e.g. "(555) 123-4567"
                    // leaves "5551234567" (10, passes), while "555-1234" leaves 7 and shows the
                    // error.
                    phone.length !in 9..10 -> binding.inputLayout.showMessage(fragment.getString(R.string.err_phone_invalid))
                    // The phone is checked first, so when both fields are wrong only the phone
                    // error appears.
                    pin.isEmpty() -> binding.inputLayout.showMessage(fragment.getString(R.string.sign_in_pin_required))
                    else -> fragment.viewModel.login(binding.countryCode.text.toString(), phone, pin)
                }
            }
            R.id.tvForgotPassword -> ContextUtils.navigate(fragment, R.id.signInFragment, R.id.action_signInFragment_to_resetPasswordFragment)
            R.id.tvDialCode -> CountryPickerBottomSheet().show(fragment.parentFragmentManager, CountryPickerBottomSheet::class.java.simpleName)
            R.id.tvFooterLink -> {
                // Toggles the PIN between hidden and shown, keeping the cursor at the end.
                val field = binding.etPassword
                // Read before swapping, so the label set below names the next action: a PIN that
                // was hidden is now shown and the label offers to hide it.
                val hidden = field.transformationMethod is PasswordTransformationMethod
                field.transformationMethod = if (hidden) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
                binding.tvPasswordToggle.setText(if (hidden) R.string.sign_in_hide_password else R.string.sign_in_show_password)
                field.setSelection(field.text?.length ?: 0)
            }
            else -> ContextUtils.hideKeyboard(fragment, view)
        }
    }
}
