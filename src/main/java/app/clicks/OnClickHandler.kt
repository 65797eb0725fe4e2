/*
 * Routes clicks from many screens through one SingleClickListener: the constructor's kind picks
 * one of 24 per-screen handlers, and that handler switches on the tapped view's id. Each branch
 * casts target with as to the fragment or activity it expects, so a kind paired with the wrong
 * target throws ClassCastException on its first matching click. Most branches read text from the
 * target's binding, run local checks in a fixed order, and then do one of three things: post a
 * string resource to a view-model error field, call or launch view-model work, or navigate. The
 * listener keeps no state of its own. All state is read from and written to the target, its parent
 * fragment, its view models and PreferenceStore.
 */
package app.clicks

import app.profile.profileViewModel
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import app.account.AccountViewModel
import app.account.ProfileViewModel
import app.account.ResetPinContinuation
import app.account.ResetVerifyOtpAction
import app.account.VerifyEmailOtpAction
import app.activity.HomeDialogClickListener
import app.activity.HomeMenuAction
import app.api.LoadingState
import app.listeners.SingleClickListener
import com.alvozo.databinding.AccountEmailBinding as AccountGetEmailBinding
import com.alvozo.databinding.ActivityHomeBinding
import com.alvozo.databinding.FragmentProfileChangePasswordBinding as ChangePasswordBinding
import com.alvozo.databinding.FragmentProfileVerificationBinding
import com.alvozo.databinding.OtpVerificationBinding
import com.alvozo.databinding.ProfileEditBinding
import com.alvozo.databinding.ProfileEmailBinding
import com.alvozo.databinding.ProfilePhoneBinding
import com.alvozo.databinding.ResetPasswordBinding
import com.alvozo.databinding.SetNewPasswordBinding
import com.alvozo.databinding.DralelioBinding
import com.alvozo.databinding.FragmentUpdatePasswordBinding as UpdatePasswordBinding
import app.dialogs.showDialog
import app.callbacks.EditProfileDialogLambda as AppUpdateHelper
import app.loyalty.PhotoSourceDialog
import app.messaging.TokenCompleteListener
import app.permissions.PermissionRequester
import app.profile.ProfileAddressFragment
import app.profile.ProfileEditFragment
import app.session.PreferenceStore as PreferenceHelper
import app.session.PreferenceStore2 as PreferenceStore
import app.dralelio.DralelioNavigationAction
import app.dralelio.DralelioWinnersFragment
import app.utils.ContextUtils
import app.util.StringUtils
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.activity.LauncherActivity
import com.alvozo.activity.MaintenanceActivity
import com.alvozo.activity.OnBoardingActivity
import com.alvozo.fragments.coupons.DigitalOffersFragment
import com.alvozo.fragments.home.StoreOpeningSoonFragment
import com.alvozo.fragments.home.UpdatePasswordFragment
import com.alvozo.fragments.home.WebViewFragment
import com.alvozo.fragments.onboarding.AccountGetEmailFragment
import com.alvozo.fragments.onboarding.AccountLastStepFragment
import com.alvozo.fragments.onboarding.OTPVerificationFragment
import com.alvozo.fragments.onboarding.ResetPasswordFragment
import com.alvozo.fragments.onboarding.ResetPasswordSuccessFragment
import com.alvozo.fragments.onboarding.SetNewPasswordFragment
import com.alvozo.fragments.onboarding.SuccessCreateAccountFragment
import com.alvozo.fragments.profile.ProfileChangePasswordFragment
import com.alvozo.fragments.profile.ProfileEmailUpdateFragment
import com.alvozo.fragments.profile.ProfilePhoneUpdateFragment
import com.alvozo.fragments.profile.ProfileSuccessFragment
import com.alvozo.fragments.profile.ProfileTabFragment
import com.alvozo.fragments.profile.ProfileVerificationFragment
import com.alvozo.fragments.sweepstakes.DraleLioTabFragment
import com.alvozo.fragments.sweepstakes.DralelioSuccessFragment
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import apptentive.com.android.feedback.Apptentive
import com.google.firebase.messaging.FirebaseMessaging
import java.util.regex.Pattern

/** Click listener shared by many screens; [kind] tells which screen [target] belongs to. */
class OnClickHandler(
    val target: Any,
    val kind: Int
) : SingleClickListener() {
    /**
     * Called by SingleClickListener with the tapped view. Values 0 through 22 pick a fixed
     * handler, and any other kind falls to the maintenance handler, including negatives or numbers
     * above 22. Each handler ignores view ids it does not list, so an unlisted id does nothing and
     * raises no error.
     */
    override fun onSingleClick(view: android.view.View) {
        when (kind) {
            0 -> handleDigitalOffersClick(view)
            1 -> handleStoreOpeningSoonClick(view)
            2 -> handleUpdatePasswordClick(view)
            3 -> handleWebViewClick(view)
            4 -> handleAccountGetEmailClick(view)
            5 -> handleAccountLastStepClick(view)
            6 -> handleOtpVerificationClick(view)
            7 -> handleResetPasswordClick(view)
            8 -> handleResetPasswordSuccessClick(view)
            9 -> handleSetNewPasswordClick(view)
            10 -> handleSuccessCreateAccountClick(view)
            11 -> handleProfileAddressClick(view)
            12 -> handleProfileEditClick(view)
            13 -> handleProfileChangePasswordClick(view)
            14 -> handleProfileEmailUpdateClick(view)
            15 -> handleProfilePhoneUpdateClick(view)
            16 -> handleProfileSuccessClick(view)
            17 -> handleProfileVerificationClick(view)
            18 -> handleDralelioTabClick(view)
            19 -> handleDralelioSuccessClick(view)
            20 -> handleDralelioWinnersClick(view)
            21 -> handleHomeClick(view)
            22 -> handleLauncherClick(view)
            else -> handleMaintenanceClick(view)
        }
    }

    /**
     * The buttonLogin branch casts the host activity with as, so it throws if the host is not
     * HomeActivity. The get-started branch uses as? instead and skips toggleMarquee when the host
     * is something else.
     */
    private fun handleDigitalOffersClick(view: android.view.View) {
        when (view.id) {
            R.id.buttonLogin -> (target as DigitalOffersFragment).let { t ->
                (t.activity as HomeActivity).openCreateAccount()
            }
            R.id.buttonOffersGetStarted -> (target as DigitalOffersFragment).let { t ->
                (t.activity as? HomeActivity)?.toggleMarquee()
            }
            // Opening offer details depends on isRegistered in PreferenceStore. Registered users
            // navigate from digitalOffersFragment through action_digitalOffers_to_details with
            // NavOptionsConfigurer(0), and everyone else goes to account creation. The Dralelio
            // tab below decides the same button by isGuest instead.
            R.id.offers_list_description_btn -> (target as DigitalOffersFragment).let { t ->
                if ((t.preference as PreferenceStore).isRegistered)
                    ContextUtils.navigateWithOptions(
                        t,
                        R.id.digitalOffersFragment,
                        R.id.action_digitalOffers_to_details,
                        NavOptionsConfigurer(0)
                    ) else
                    (t.requireActivity() as HomeActivity).openCreateAccount()
            }
        }
    }

    /**
     * btnGreat pops back through the activity's OnBackPressedDispatcher, so enabled back callbacks
     * receive it just as they would a system back press.
     */
    private fun handleStoreOpeningSoonClick(view: android.view.View) {
        when (view.id) {
            R.id.btnGreat -> (target as StoreOpeningSoonFragment).let { t ->
                (t.requireActivity() as HomeActivity).onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * The update-password checks run in a fixed order and stop at the first failure, posting
     * exactly one string resource to profileErrors. Only when all six checks pass is searchByKey
     * called.
     */
    private fun handleUpdatePasswordClick(view: android.view.View) {
        when (view.id) {
            R.id.btnUpdatePassword -> (target as UpdatePasswordFragment).let { t ->
                ContextUtils.hideKeyboard(t)
                // All three fields are read before any check, so every check sees the same
                // snapshot of the form.
                val value = "${(t.binding as UpdatePasswordBinding).currentPassword.text}"
                val value2 = "${(t.binding as UpdatePasswordBinding).newPassword.text}"
                val value3 = "${(t.binding as UpdatePasswordBinding).confirmPassword.text}"
                // Reading viewModel.value resolves the lazy view model and casts it to
                // ProfileViewModel, and a different type throws here before any check runs.
                val profileViewModel = t.viewModel.value as ProfileViewModel
                if (value.isEmpty()) {
                    profileViewModel.profileErrors.value = R.string.error_old_password_empty
                    return@let
                }
                // Sameness is tested before the new password's emptiness. With current
                // "Abc12345xyz" and new "Abc12345xyz" the same-password error shows. An empty new
                // password with a non-empty current one passes this check and fails the next one.
                if (value.equals(value2)) {
                    profileViewModel.profileErrors.value = R.string.error_password_create_same_validator
                    return@let
                }
                if (value2.isEmpty()) {
                    profileViewModel.profileErrors.value = R.string.error_new_password_create_empty_validator
                    return@let
                }
                // The pattern needs at least one digit, one lower-case letter and one upper-case
                // letter, with 10 to 24 characters in total. "Passw0rd12" (10 characters) matches,
                // "password12" fails because it has no upper-case letter, and a 25-character
                // string fails on length.
                if (!Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{10,24}$").matcher(value2)
                        .matches()
                ) {
                    profileViewModel.profileErrors.value = R.string.error_new_password_criteria_validator
                    return@let
                }
                if (value3.isEmpty()) {
                    profileViewModel.profileErrors.value = R.string.error_confirm_password_empty_validator
                    return@let
                }
                // The confirmation must match the new password exactly, case included, because
                // equals is the plain String comparison.
                if (!value2.equals(value3)) {
                    profileViewModel.profileErrors.value = R.string.error_new_password_create_confirm_validator
                    return@let
                }
                // Reached only after every check passes. The current password is the first
                // argument and the new one the second.
                profileViewModel.searchByKey(value, value2)
            }
            // Hides the keyboard, then shows the default-title dialog with warning_desc1, a cancel
            // label and HomeDialogClickListener(homeActivity, 0). Drawer tag 13 in the home
            // handler opens the same dialog for non-guests.
            R.id.tvSignOut -> (target as UpdatePasswordFragment).let { t ->
                ContextUtils.hideKeyboard(t)
                val homeActivity = t.requireActivity() as HomeActivity
                homeActivity.showDialog(R.string.app_default_dialog_title, 0, true, R.string.warning_desc1, HomeDialogClickListener(homeActivity, 0), R.string.cancel, null, false)
            }
        }
    }

    private fun handleWebViewClick(view: android.view.View) {
        when (view.id) {
            // A page with cameFrom "notification" navigates from webViewFragment to home through
            // action_webView_to_home. A page from any other origin is popped with the back
            // dispatcher.
            R.id.btnBack -> (target as WebViewFragment).let { t ->
                if (t.cameFrom == "notification") {
                    ContextUtils.navigate(t, R.id.webViewFragment, R.id.action_webView_to_home)
                } else {
                    t.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            R.id.shareBtn -> (target as WebViewFragment).let { t ->
                val path = t.assetUrl
                // When assetUrl is null or empty, nothing is shared and FileProvider is never
                // called.
                if (path.isNullOrEmpty()) return@let
                // The asset path is wrapped in a File and turned into a content URI. The authority
                // is the package name plus ".fileprovider", which must match a FileProvider
                // authority the app declares. getUriForFile throws IllegalArgumentException for a
                // file outside the provider's configured paths.
                val uriForFile = t.assetUrl?.let { p ->
                    java.io.File(p).let { file ->
                        FileProvider.getUriForFile(t.requireContext(), t.requireContext().packageName + ".fileprovider", file)
                    }
                }
                t.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).apply {
                            // The file is offered to the chooser as a PDF stream under
                            // EXTRA_STREAM, and the chooser title is a fixed English string.
                            type = "application/pdf"
                            putExtra(Intent.EXTRA_STREAM, uriForFile)
                        },
                        "Share link using"
                    )
                )
            }
        }
    }

    private fun handleAccountGetEmailClick(view: android.view.View) {
        when (view.id) {
            R.id.btnNext -> (target as AccountGetEmailFragment).let { t ->
                t.viewModel
                t.requireArguments().getInt("preferred_store")
                // zipCode takes the "arg_from" argument, and Bundle.getString returns null when
                // that key is absent. enteredEmail takes the raw text of the email input.
                t.viewModel.zipCode = t.requireArguments().getString("arg_from")
                t.viewModel.enteredEmail = "${(t.binding as AccountGetEmailBinding).emailInput.text}"
                val accountViewModel = t.viewModel
                // validateProfile takes six positional arguments, and only the fourth, the email,
                // is set here; a null enteredEmail is passed as an empty string. Elsewhere the
                // profile-email screen fills the same slot, the phone screen fills the third and
                // fifth, and profile-success save fills the fourth and sixth.
                accountViewModel.validateProfile(null, null, null, t.viewModel.enteredEmail ?: "", null, null)
            }
            // Skip leaves onboarding for home without validating the email.
            R.id.skip -> (target as AccountGetEmailFragment).let { t ->
                (t.requireActivity() as OnBoardingActivity).navigateToHome()
            }
        }
    }

    private fun handleAccountLastStepClick(view: android.view.View) {
        when (view.id) {
            R.id.btnAlterPass, R.id.login_link -> (target as AccountLastStepFragment).let { t ->
                val store = t.preference as PreferenceStore
                // Both buttons take action_accountLastStep_next. Registered users navigate
                // plainly, and other users navigate with NavOptionsConfigurer(4) applied.
                if (store.isRegistered) ContextUtils.navigate(t, R.id.accountLastStepFragment, R.id.action_accountLastStep_next) else ContextUtils.navigateWithOptions(t, R.id.accountLastStepFragment, R.id.action_accountLastStep_next, NavOptionsConfigurer(4))
            }
        }
    }

    private fun handleOtpVerificationClick(view: android.view.View) {
        when (view.id) {
            R.id.btnVerify -> (target as OTPVerificationFragment).let { t ->
                ContextUtils.hideKeyboard(t)
                // zipCode picks the verify path. With "login", the fields are validated here and
                // ResetVerifyOtpAction is launched. With any other value, every field is handed to
                // submitContact without local checks.
                if (t.viewModel.zipCode == "login") {
                    val pinViewModel = t.viewModel
                    // The locals are read under the names shown: phone holds otpCode, otp holds
                    // firstName, and password and lastName hold their own fields. Each null is
                    // read as an empty string.
                    var phone = pinViewModel.otpCode.orEmpty()
                    var otp = pinViewModel.firstName.orEmpty()
                    var password = pinViewModel.password.orEmpty()
                    val lastName = pinViewModel.lastName.orEmpty()
                    val eventManager = pinViewModel.errorMessage
                    // Only the first failing check posts to errorMessage. An empty or
                    // pattern-mismatched code gives error_invalid_otp, an otp value shorter than 8
                    // characters gives error_invalid_phone, and an empty password gives
                    // error_enter_password_registration. Length is measured on the raw text, so
                    // "555-1234" counts as 8 characters and passes.
                    if (phone.isEmpty()) {
                        eventManager.setValue(R.string.error_invalid_otp)
                    } else if (!pinViewModel.phonePattern.matches(phone)) {
                        eventManager.setValue(R.string.error_invalid_otp)
                    } else if ((otp.length < 8) && (otp.length < 12) || otp.isEmpty()) {
                        eventManager.setValue(R.string.error_invalid_phone)
                    } else if (password.isEmpty()) {
                        eventManager.setValue(R.string.error_enter_password_registration)
                    } else {
                        // Parentheses, whitespace and hyphens are stripped before the call, so
                        // "(555) 123-4567" becomes "5551234567". The loading state is set before
                        // the coroutine is launched.
                        val cleanedPhone = Pattern.compile("[()\\s-]+").matcher(otp).replaceAll("")
                        pinViewModel.loginLoading.setValue(LoadingState(false, 3))
                        // ResetVerifyOtpAction is the coroutine body in viewModelScope, so the
                        // work is cancelled when that view model is cleared. Its arguments are
                        // null, the view model, the cleaned otp value, lastName, password and the
                        // code.
                        pinViewModel.viewModelScope.launch(block = ResetVerifyOtpAction(null, pinViewModel, cleanedPhone, lastName, password, phone))
                    }
                } else {
                    val viewModel = t.viewModel
                    val phoneNumber = viewModel.otpCode.orEmpty()
                    // Unlike the fields read with orEmpty, phoneNumber and email are trimmed
                    // inside a string template. A null value therefore arrives as the text "null".
                    val mobile = "${viewModel.phoneNumber?.trim()}"
                    val email = "${viewModel.email?.trim()}"
                    val firstName = viewModel.firstName.orEmpty()
                    val password = viewModel.password.orEmpty()
                    val lastName = viewModel.lastName.orEmpty()

                    // isPinVerification is false on this screen, while the profile verification
                    // screen calls the same method with true. A null isValid counts as false.
                    viewModel.submitContact(
                        phoneNumber, mobile, email,
                        firstName, password, lastName,
                        isPinVerification = false, viewModel.isValid ?: false
                    )
                }
            }
            // Resend sets both the on-screen timer and the view model's resend interval to 60000
            // ms (one minute), then asks for a new code.
            R.id.txtResendCode -> (target as OTPVerificationFragment).let { t ->
                t.toggleTimer(60000L, true)
                t.viewModel.resendIntervalMillis = 60000L
                val v = t.viewModel
                val last = v.lastName
                val first = v.firstName
                // firstName, read as empty when null, is sent as the phone argument, and lastName
                // goes as the fourth argument with null allowed. The reset screen stores the phone
                // input and country code in exactly these two fields.
                val phone = first.orEmpty()
                val password = v.password.orEmpty()
                v.updateContact(phone, password, true, last, null)
            }
        }
    }

    private fun handleResetPasswordClick(view: android.view.View) {
        when (view.id) {
            R.id.btnSendInstructions -> (target as ResetPasswordFragment).let { t ->
                ContextUtils.hideKeyboard(t)
                val viewModel = t.viewModel
                val text = "${(t.binding as ResetPasswordBinding).phoneInput.text}"
                // The phone input is stored in firstName and the country-code text in lastName.
                // The OTP handler reads its view model's firstName and lastName in these same
                // roles.
                viewModel.firstName = text
                val text2 = (t.binding as ResetPasswordBinding).countryCode.text.toString()
                viewModel.lastName = text2
                val phone = viewModel.firstName.orEmpty()
                val lastName = viewModel.lastName.orEmpty()
                val cleanedPhone = Pattern.compile("[()\\s-]+").matcher(phone).replaceAll("")
                // After stripping parentheses, whitespace and hyphens, the number must be 9 or 10
                // characters long. "(555) 123-4567" cleans to 10 characters and passes. "12 34 56
                // 78" cleans to 8 and posts error_invalid_phone, with no loading state and no
                // launch.
                if (cleanedPhone.length < 9 || cleanedPhone.length > 10 || phone.isEmpty()) {
                    viewModel.errorMessage.setValue(R.string.error_invalid_phone)
                    return@let
                }
                viewModel.resetLoading.setValue(LoadingState(false, 3))
                // The code screen's bundle (NavigationBundleFiller kind 1) takes the number and dial code from here.
                viewModel.phoneNumber = cleanedPhone
                viewModel.dialCode = lastName
                // ResetPinContinuation runs in viewModelScope with the dial code, the cleaned
                // number and null, after the loading state and both stored fields are set.
                viewModel.viewModelScope.launch(block = ResetPinContinuation(viewModel, lastName, cleanedPhone, null))
            }
        }
    }

    private fun handleResetPasswordSuccessClick(view: android.view.View) {
        when (view.id) {
            // Done hands the whole next step to the fragment's navigateToNextScreen.
            R.id.btnDone -> (target as ResetPasswordSuccessFragment).let { t ->
                t.navigateToNextScreen()
            }
        }
    }

    private fun handleSetNewPasswordClick(view: android.view.View) {
        when (view.id) {
            // The two blocks below are identical except for the zipCode they test, so at most one
            // runs per tap. If zipCode is neither "registration" nor "login", or statusCode is
            // "0", the tap does nothing. The raw new and confirm texts go to changePassword with
            // no local checks.
            R.id.btnSetPassword -> (target as SetNewPasswordFragment).let { t ->
                if (t.viewModel.zipCode == "registration" && t.viewModel.statusCode != "0") {
                    ContextUtils.hideKeyboardFrom(t, t.view)
                    t.viewModel.changePassword("${(t.binding as SetNewPasswordBinding).newPassword.text}", "${(t.binding as SetNewPasswordBinding).confirmPassword.text}")
                }

                if (t.viewModel.zipCode == "login" && t.viewModel.statusCode != "0") {
                    ContextUtils.hideKeyboardFrom(t, t.view)
                    t.viewModel.changePassword("${(t.binding as SetNewPasswordBinding).newPassword.text}", "${(t.binding as SetNewPasswordBinding).confirmPassword.text}")
                }
            }
        }
    }

    private fun handleSuccessCreateAccountClick(view: android.view.View) {
        when (view.id) {
            // Copies the "arg_from" argument, which is null when absent, into the account view
            // model's zipCode, then leaves onboarding for home.
            R.id.btnGetStarted -> (target as SuccessCreateAccountFragment).let { t ->
                t.accountViewModelLazy.value.zipCode = t.requireArguments().getString("arg_from")
                (t.requireActivity() as OnBoardingActivity).navigateToHome()
            }
        }
    }

    private fun handleProfileAddressClick(view: android.view.View) {
        when (view.id) {
            R.id.profile_cancel_btn -> (target as ProfileAddressFragment).let { t ->
                ContextUtils.hideKeyboard(t)
                t.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Save first writes the form into the profile with saveFieldsToProfile, then casts the
            // parent to ProfileTabFragment, which throws if this fragment is hosted elsewhere. If
            // addressLoaded is set, validateAndSave gets the request, the tab flag and
            // hasPendingChanges. Otherwise validateAndSubmit gets the tab flag first and the
            // request second.
            R.id.profile_edit_save_btn -> (target as ProfileAddressFragment).let { t ->
                t.saveFieldsToProfile()
                ContextUtils.hideKeyboardFrom(t, t.view)
                val p = t.parentFragment as ProfileTabFragment
                if (p.addressLoaded) {
                    t.viewModel.validateAndSave(p.buildChangedRequest(), p.isPersonalTabSelected, p.hasPendingChanges)
                } else {
                    t.viewModel.validateAndSubmit(p.isPersonalTabSelected, p.buildChangedRequest())
                }
            }
        }
    }

    private fun handleProfileEditClick(view: android.view.View) {
        when (view.id) {
            // When the camera check returns -1 (PackageManager.PERMISSION_DENIED) and the fragment
            // is attached, the permission requester is asked and the branch stops. A detached
            // fragment gets neither the request nor the dialog, because both require isAdded.
            R.id.autoSaveView, R.id.upload_photo_btn -> (target as ProfileEditFragment).let { t ->
                if (ContextCompat.checkSelfPermission(t.requireContext(), "android.permission.CAMERA") == -1 && t.isAdded) {
                    (t.autoSaveHelper.value as PermissionRequester).request()
                    return@let
                }
                if (t.isAdded) {
                    // With permission held, a PhotoSourceDialog is shown in the child fragment
                    // manager, tagged with its simple class name, with AppUpdateHelper(fragment,
                    // 23) as its host.
                    val callback = AppUpdateHelper(t, 23)
                    PhotoSourceDialog().apply {
                        host = callback
                    }.show(t.childFragmentManager, PhotoSourceDialog::class.java.simpleName)
                }
            }
            R.id.back_btn -> (target as ProfileEditFragment).let { t ->
                ContextUtils.hideKeyboard(t)
                t.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Compares the form with the customerProfile stored in PreferenceStore and copies each
            // differing field into the parent's initialProfile. isAddressTabSelected is reset to
            // false first and set to true whenever a field is copied, so it reflects only this
            // tap.
            R.id.btnSaveChanges -> (target as ProfileEditFragment).let { t ->
                val parent = t.parentFragment as ProfileTabFragment
                parent.isAddressTabSelected = false
                val firstNameOrNull = (t.preference as PreferenceStore).customerProfile?.firstName
                val lastNameOrNull = (t.preference as PreferenceStore).customerProfile?.lastName
                val emailOrNull = (t.preference as PreferenceStore).customerProfile?.email
                val newFirstName = "${(t.binding as ProfileEditBinding).firstNameInput.text?.trim()}"
                val newLastName = "${(t.binding as ProfileEditBinding).lastNameInput.text?.trim()}"
                // Names are compared after trimming, so a stored "Ann" and an input of " Ann "
                // copy nothing. A null stored name never equals the input string, so a missing
                // customerProfile copies both names.
                if (newFirstName != firstNameOrNull) {
                    parent.initialProfile.firstName = newFirstName
                    parent.isAddressTabSelected = true
                }

                if (newLastName != lastNameOrNull) {
                    parent.initialProfile.lastName = newLastName
                    parent.isAddressTabSelected = true
                }
                // The email test compares the untrimmed input with the stored email, reading a
                // missing email as empty, so a null stored email and an empty field count as
                // unchanged. The result is also written to parent.isLoading.
                val isEmailTextFieldEmail = "${(t.binding as ProfileEditBinding).emailInput.text}" != (emailOrNull ?: "")
                parent.isLoading = isEmailTextFieldEmail
                // If the email changed or parent.isSaving is already true, the trimmed email and
                // the checkbox are copied into initialProfile. isRefreshing then mirrors the
                // checkbox, and searchQuery receives the untrimmed email text.
                if (isEmailTextFieldEmail || parent.isSaving) {
                    parent.initialProfile.email = "${(t.binding as ProfileEditBinding).emailInput.text?.trim()}"
                    parent.initialProfile.isEmailSubscribed = (t.binding as ProfileEditBinding).emailSubscribedCheckbox.isChecked
                    parent.isRefreshing = (t.binding as ProfileEditBinding).emailSubscribedCheckbox.isChecked
                    parent.searchQuery = "${(t.binding as ProfileEditBinding).emailInput.text}"
                    parent.isAddressTabSelected = true
                }

                ContextUtils.hideKeyboardFrom(t, t.view)
                val age = t.age
                // The birth year is copied only when isEditing is exactly true (null counts as
                // false) and age is null or non-zero. An age of 0 is never copied, while a null
                // age is copied as null.
                if ((age == null || age != 0) && t.isEditing == true) {
                    parent.initialProfile.yearOfBirth = t.age
                    parent.isAddressTabSelected = true
                }
                // Uses the same save routing as the address screen, where addressLoaded picks
                // validateAndSave over validateAndSubmit, but through this fragment's
                // profileViewModel.
                if (parent.addressLoaded) {
                    t.profileViewModel.validateAndSave(parent.buildChangedRequest(), parent.isPersonalTabSelected, parent.hasPendingChanges)
                } else {
                    t.profileViewModel.validateAndSubmit(parent.isPersonalTabSelected, parent.buildChangedRequest())
                }
            }
            R.id.edit_age_value_txt -> (target as ProfileEditFragment).let { t ->
                val age = t.age
                // With no age set, the picker still needs both year bounds and opens with
                // maxBirthYear as its first argument. With an age set, the age is the first
                // argument, and the third argument is maxBirthYear in both calls.
                if (age == null) {
                    val minBirthYear = t.minBirthYear
                    if (minBirthYear != null) {
                        val maxBirthYear = t.maxBirthYear
                        if (maxBirthYear != null) {
                            t.showYearPicker(maxBirthYear, minBirthYear, t.maxBirthYear!!)
                        }
                    }
                    return@let
                }
                // The year picker opens only when both minBirthYear and maxBirthYear are set;
                // otherwise the tap is ignored.
                val minBirthYear = t.minBirthYear
                if (minBirthYear != null && t.maxBirthYear != null) {
                    t.showYearPicker(age, minBirthYear, t.maxBirthYear!!)
                }
            }
            // Both the change-password row and its parent view navigate from profileEditFragment
            // with NavOptionsConfigurer(18).
            R.id.edit_change_password, R.id.parent_change_password -> (target as ProfileEditFragment).let { t ->
                ContextUtils.navigateWithOptions(t, R.id.profileEditFragment, R.id.action_profileEdit_to_changePassword, NavOptionsConfigurer(18))
            }
            // The phone number is shown read-only; a tap opens the change-phone screen.
            R.id.phoneText -> (target as ProfileEditFragment).let { t ->
                ContextUtils.navigate(t, R.id.profileFragment, R.id.profilePhoneUpdateFragment, NavigationBundleAction(18))
            }
        }
    }

    private fun handleProfileChangePasswordClick(view: android.view.View) {
        when (view.id) {
            R.id.back_btn -> (target as ProfileChangePasswordFragment).let { t ->
                ContextUtils.hideKeyboard(t)
                t.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Runs the same six checks, in the same order, as the update-password screen, but the
            // old-password message is error_profile_old_password_empty. The first three failures
            // return from let early. The last three form one if-else chain, so only the first of
            // them that fails posts, and searchByKey runs from the final else.
            R.id.btnSaveChanges -> (target as ProfileChangePasswordFragment).let { t ->
                ContextUtils.hideKeyboard(t)
                val v = "${(t.binding as ChangePasswordBinding).oldPassword.text}"
                val v3 = "${(t.binding as ChangePasswordBinding).newPassword.text}"
                val v4 = "${(t.binding as ChangePasswordBinding).confirmPassword.text}"
                val v2 = t.viewModelLazy.value as ProfileViewModel
                if (v.isEmpty()) {
                        v2.profileErrors.value = R.string.error_profile_old_password_empty
                    return@let null
                }
                if (v.equals(v3)) {
                        v2.profileErrors.value = R.string.error_password_create_same_validator
                    return@let null
                }
                if (v3.isEmpty()) {
                        v2.profileErrors.value = R.string.error_new_password_create_empty_validator
                    return@let null
                }
                // The pattern is the update-password one: 10 to 24 characters with a digit, a
                // lower-case letter and an upper-case letter.
                if (!Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{10,24}$").matcher(v3).matches())
                        v2.profileErrors.setValue(R.string.error_new_password_criteria_validator)
                else if (v4.isEmpty())
                        v2.profileErrors.setValue(R.string.error_confirm_password_empty_validator)
                else if (!v3.equals(v4))
                        v2.profileErrors.setValue(R.string.error_new_password_create_confirm_validator)
                else
                    return@let v2.searchByKey(v, v3)
            }
        }
    }

    private fun handleProfileEmailUpdateClick(view: android.view.View) {
        when (view.id) {
            R.id.btnSave -> (target as ProfileEmailUpdateFragment).let { t ->
                ContextUtils.hideKeyboard(t)
                // The email is validated after trimming, but validateProfile receives the raw
                // input text in its fourth slot. An invalid address shows err_valid_email on the
                // input layout, and the view model is not called.
                if (StringUtils.isValidEmail("${(t.binding as ProfileEmailBinding).emailInput.text?.trim()}")) {
                    (t.viewModelLazy.value as AccountViewModel)
                    .validateProfile(null, null, null, "${(t.binding as ProfileEmailBinding).emailInput.text}", null, null)
                } else {
                    (t.binding as ProfileEmailBinding).emailLayout.showError(t.getString(R.string.err_valid_email))
                }
            }
        }
    }

    private fun handleProfilePhoneUpdateClick(view: android.view.View) {
        when (view.id) {
            R.id.btnSave -> (target as ProfilePhoneUpdateFragment).let { t ->
                ContextUtils.hideKeyboard(t)
                val phoneNo = "${(t.binding as ProfilePhoneBinding).phoneInput.text}"
                // Uses the reset screen's cleaning and its 9-to-10 character rule, but shows the
                // error on the phone layout rather than posting to a view model.
                val cleanedPhone = Pattern.compile("[()\\s-]+").matcher(phoneNo).replaceAll("")
                if (cleanedPhone.length < 9 || cleanedPhone.length > 10 || cleanedPhone.isEmpty()) {
                    (t.binding as ProfilePhoneBinding).phoneLayout.showError(t.getString(R.string.error_invalid_phone))
                    return@let Unit
                }
                val accountViewModel = (t.viewModelLazy.value as AccountViewModel)
                // A valid number goes to validateProfile as the third argument, with the
                // country-code text as the fifth.
                accountViewModel.validateProfile(null, null, cleanedPhone, null, (t.binding as ProfilePhoneBinding).countryCode.text.toString(), null)
            }
        }
    }

    private fun handleProfileSuccessClick(view: android.view.View) {
        when (view.id) {
            // Dismisses the dialog, reports profile_update_confirmation_close to Apptentive,
            // publishes the "profile_success" result and then pops back. The result is set before
            // the back press so a listener on the parent fragment manager can receive it.
            R.id.btnGreat -> (target as ProfileSuccessFragment).let { t ->
                t.dismiss()
                Apptentive.engage("profile_update_confirmation_close")
                t.parentFragmentManager.setFragmentResult("profile_success", Bundle().apply {
                    putString("CAME_FROM", "CAME_FROM")
                })
                t.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Records the same Apptentive event, then resubmits the fragment's email and
            // subscription choice as the fourth and sixth validateProfile arguments.
            R.id.btnSave -> (target as ProfileSuccessFragment).let { t ->
                t.dismiss()
                Apptentive.engage("profile_update_confirmation_close")
                val email = t.email
                val isEmailSubscribed = t.emailSubscribed
                val accountViewModel = (t.viewModel.value as AccountViewModel)
                accountViewModel.validateProfile(null, null, null, email, null, isEmailSubscribed)
            }
            R.id.profile_back_btn -> (target as ProfileSuccessFragment).let { t ->
                t.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Navigates from profileFragment through action_open_Preference_editor with
            // NavOptionsConfigurer(19).
            R.id.resentVerificationMAil -> (target as ProfileSuccessFragment).let { t ->
                ContextUtils.navigateWithOptions(t, R.id.profileFragment, R.id.action_open_Preference_editor, NavOptionsConfigurer(19))
            }
        }
    }

    private fun handleProfileVerificationClick(view: android.view.View) {
        when (view.id) {
            R.id.btnVerify -> (target as ProfileVerificationFragment).let { t ->
                ContextUtils.hideKeyboard(t)
                // cameFrom "PROFILE_EMAIL" selects email verification, which is validated here and
                // launched as VerifyEmailOtpAction. Any other origin verifies a phone through
                // submitContact with isPinVerification true.
                if (t.cameFrom.equals("PROFILE_EMAIL")) {
                    val accountViewModel = t.viewModel
                    val phone = accountViewModel.otpCode.orEmpty()
                    val email = t.email.orEmpty()
                    val password = accountViewModel.password.orEmpty()
                    val isRegistered = t.subscriptionViewModel.isSubscribed ?: false
                    val eventManager = accountViewModel.errorMessage
                    // The checks stop at the first failure: an empty or pattern-mismatched code,
                    // then an invalid email, then an empty password. isRegistered comes from
                    // subscriptionViewModel.isSubscribed, with null read as false.
                    if (phone.isEmpty()) {
                        eventManager.setValue(R.string.error_invalid_otp)
                    } else if (!accountViewModel.phonePattern.matches(phone)) {
                        eventManager.setValue(R.string.error_invalid_otp)
                    } else if (!StringUtils.isValidEmail(email)) {
                        eventManager.setValue(R.string.err_valid_email)
                    } else if (password.isEmpty()) {
                        eventManager.setValue(R.string.error_enter_password_registration)
                    } else {
                        accountViewModel.emailVerifyLoading.setValue(LoadingState(false, 3))
                        // The loading state is posted first. The coroutine then launches in
                        // viewModelScope with the email, the password, the code, the subscription
                        // flag and null.
                        accountViewModel.viewModelScope.launch(block = VerifyEmailOtpAction(accountViewModel, email, password, phone, isRegistered, null))
                    }
                } else {
                    val accountViewModel = t.viewModel
                    val phone = accountViewModel.otpCode.orEmpty()
                    val password = accountViewModel.password.orEmpty()
                    // The phone comes from the fragment's phoneRegistration and the dial code from
                    // the "dial_code" argument, each read as empty when missing. Mobile and email
                    // are passed as empty strings.
                    val pin = t.phoneRegistration.orEmpty()
                    val countryCode = t.requireArguments().getString("dial_code").orEmpty()
                    accountViewModel.submitContact(phone, "", "", pin, password, countryCode,
                        isPinVerification = true, accountViewModel.isValid ?: false)
                }
            }
            R.id.txtResend -> (target as ProfileVerificationFragment).let { t ->
                (t.binding as FragmentProfileVerificationBinding).timerView.start()
                // Restarts the timer view and sets initialTimeMillis to 60000 ms (one minute),
                // then resends on the same path the verify button chose.
                t.initialTimeMillis = 60000L
                // An email resend passes null for the phone and false as the third argument. A
                // phone resend passes phoneRegistration, true, and the raw "dial_code" argument,
                // which may be null.
                if (t.cameFrom.equals("PROFILE_EMAIL")) {
                    val viewModel = t.viewModel
                    viewModel.updateContact(null, t.viewModel.password.orEmpty(), false, null, t.email.orEmpty())
                } else {
                    t.viewModel.updateContact(t.phoneRegistration.orEmpty(), t.viewModel.password.orEmpty(), true, t.requireArguments().getString("dial_code"), null)
                }
            }
        }
    }

    private fun handleDralelioTabClick(view: android.view.View) {
        when (view.id) {
            // Both action buttons open account creation through an as cast of the host to
            // HomeActivity.
            R.id.btnAction, R.id.button -> (target as DraleLioTabFragment).let { t ->
                (t.activity as HomeActivity).openCreateAccount()
            }
            R.id.buttonOffersGetStarted -> (target as DraleLioTabFragment).let { t ->
                (t.activity as? HomeActivity)?.toggleMarquee()
            }
            // Details open only for non-guests, navigating from sweepstakesFragment with
            // NavOptionsConfigurer(29). Guests go to account creation.
            R.id.offers_list_description_btn -> (target as DraleLioTabFragment).let { t ->
                if (!(t.preference as PreferenceStore).isGuest) {
                    ContextUtils.navigateWithOptions(t, R.id.sweepstakesFragment, R.id.action_sweepstakes_to_details, NavOptionsConfigurer(29))
                } else {
                    (t.requireActivity() as HomeActivity).openCreateAccount()
                }
            }
        }
    }

    private fun handleDralelioSuccessClick(view: android.view.View) {
        when (view.id) {
            // Makes the toolbar visible when the activity's mainBinding exists, publishes
            // "dralelio_details" with has_participated true, and pops back. The result is set
            // before the pop so the parent fragment manager's listener can pick it up.
            R.id.btnContinue, R.id.button -> (target as DralelioSuccessFragment).let { t ->
                val homeActivity = t.requireActivity() as HomeActivity
                homeActivity.mainBinding?.let { mainBinding ->
                    (mainBinding.toolbarLayout as ConstraintLayout).visibility = View.VISIBLE
                }
                t.parentFragmentManager.setFragmentResult("dralelio_details", Bundle().apply {
                    putBoolean("has_participated", true)
                })
                t.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun handleDralelioWinnersClick(view: android.view.View) {
        when (view.id) {
            // The primary button and the refresh icon both just call viewModel.refresh.
            R.id.btnPrimary -> (target as DralelioWinnersFragment).let { t ->
                t.viewModel.refresh()
            }
            R.id.imgRefresh -> (target as DralelioWinnersFragment).let { t ->
                t.viewModel.refresh()
            }
            R.id.buttonOffersGetStarted -> (target as DralelioWinnersFragment).let { t ->
                (t.activity as? HomeActivity)?.toggleMarquee()
            }
            R.id.offers_list_description_btn -> (target as DralelioWinnersFragment).let { t ->
                if (!(t.preference as PreferenceStore).isGuest) {
                    val adapter = t.adapter
                    // The list scrolls to the top only when the adapter exists and holds at least
                    // one item. Navigation then uses DralelioNavigationAction(2) where the tab
                    // screen uses NavOptionsConfigurer.
                    if (adapter != null && adapter.items.size > 0) {
                        (t.binding as DralelioBinding).recyclerView.scrollToPosition(0)
                    }
                    ContextUtils.navigateWithOptions(t, R.id.sweepstakesFragment, R.id.action_sweepstakes_to_details, DralelioNavigationAction(2))
                } else {
                    (t.requireActivity() as HomeActivity).openCreateAccount()
                }
            }
        }
    }

    private fun handleHomeClick(view: View) {
        when (view.id) {
            R.id.btnBarcodeSave -> (target as HomeActivity).let { t ->
                if (t.hasBarcode) {
                    // With a barcode present, Android 10 (API 29) and later get showErrorState and
                    // no permission request, while older versions ask through permissionRequest.
                    // Without a barcode the tap does nothing.
                    if (Build.VERSION.SDK_INT >= 29) {
                        t.showErrorState()
                        return@let null
                    }
                    return@let t.permissionRequest.value.request()
                }
            }
            R.id.btnBarcodeEdit -> (target as HomeActivity).let { t ->
                t.openCreateAccount()
            }
            // Only registered users get this branch. With system notifications enabled and a
            // stored firebase_messaging_token that reads as empty, a token request starts and its
            // result goes to TokenCompleteListener(activity, 1). With a stored token the flag is
            // set to true directly, and with notifications disabled it is set to false.
            R.id.btnPrimary -> (target as HomeActivity).let { t ->
                if ((t.preference as PreferenceStore).isRegistered) {
                    if (NotificationManagerCompat.from(t).areNotificationsEnabled()) {
                        t.preference
                        if (PreferenceHelper.getString("firebase_messaging_token", "").isEmpty()) {
                            FirebaseMessaging.getInstance().getToken()
                                .addOnCompleteListener(TokenCompleteListener(t, 1))
                        } else {
                        t.loyaltyViewModel.setNotificationsEnabled(true)
                        }
                    } else {
                        t.loyaltyViewModel.setNotificationsEnabled(false)
                    }
                    // getToken completes asynchronously, so on the token path refresh runs before
                    // TokenCompleteListener does.
                    t.loyaltyViewModel.refresh()
                }
            }
            R.id.ivCloseSheet -> (target as HomeActivity).let { t ->
                if (t.collapsedState == 4) {
                    // When collapsedState is 4, the state is set to 3 and startPage copies the
                    // state read back from bottomSheetBehavior. If that reads 3, the second check
                    // runs in the same tap and sets the state to 4. When collapsedState is not 4,
                    // only a startPage of 3 changes anything.
                    t.bottomSheetBehavior.state = 3
                    t.startPage = t.bottomSheetBehavior.state
                    ((t.binding as ActivityHomeBinding).bottomSheet.closeImageview as AppCompatImageView).contentDescription = t.getString(R.string.pil_accessibility)
                }
                if (t.startPage == 3) {
                    t.bottomSheetBehavior.state = 4
                    ((t.binding as ActivityHomeBinding).bottomSheet.closeImageview as AppCompatImageView).contentDescription = t.getString(R.string.pil_open_close_accessibility)
                }
            }
            // The drawer is toggled before navigating. Non-guests go to homeFragment, and guests
            // go to account creation.
            R.id.ivProfile, R.id.tvName -> (target as HomeActivity).let { t ->
                HomeActivity.toggleDrawer(t)
                if (!(t.preference as PreferenceStore).isGuest) {
                    t.navController.navigate(R.id.homeFragment, null)
                } else {
                    t.openCreateAccount()
                }
            }
            R.id.ivMenu, R.id.ivClose -> (target as HomeActivity).let { t ->
                HomeActivity.toggleDrawer(t)
            }
            R.id.ivBack -> (target as HomeActivity).let { t ->
                t.onBackPressedDispatcher.onBackPressed()
            }
            // Drawer items are told apart by an Int tag on the view, and tags 0 to 4 and 6 to 13
            // have branches. Tag 5, any other number, a null tag and a non-Int tag match no
            // branch, so the drawer is not toggled. Every matched branch toggles the drawer first.
            R.id.tvDrawerTitle -> (target as HomeActivity).let { t ->
                when (view.tag as? Int) {
                    // Opens storesListFragment with CAME_FROM "store_locator" and HIDE_BACK false,
                    // after updateHeaderVisibility.
                    0 -> {
                        HomeActivity.toggleDrawer(t)
                        t.updateHeaderVisibility()
                        val navController = t.navController
                        navController.navigate(R.id.storesListFragment, Bundle().apply {
                            putString("CAME_FROM", "store_locator")
                            putBoolean("HIDE_BACK", false)
                        })
                    }
                    // Before the store check, a Branch "VIEW_AD" event described as
                    // wow_list_opened is logged. The customer id is attached only when the stored
                    // profile has one.
                    2 -> {
                        HomeActivity.toggleDrawer(t)
                        val branchManager = t.branchManager
                        val profile = (branchManager.preferenceStore as PreferenceStore).customerProfile
                        val customerId = profile?.customerId
                        val eventData = io.branch.referral.util.BranchEvent("VIEW_AD")
                        eventData.setDescription("wow_list_opened")
                        if (customerId != null) {
                            eventData.addCustomDataProperty("user_data_developer_identity", customerId)
                        }
                        branchManager.logEvent(eventData, t)
                        // checkStoreStatus gets HomeMenuAction(activity, 3) here, 1 under tag 3
                        // and 2 under tag 1, with both leading arguments false in all three.
                        t.checkStoreStatus(false, false, HomeMenuAction(t, 3))
                    }
                    3 -> {
                        HomeActivity.toggleDrawer(t)
                        t.updateHeaderVisibility()
                        t.checkStoreStatus(false, false, HomeMenuAction(t, 1))
                    }
                    4 -> {
                        HomeActivity.toggleDrawer(t)
                        t.updateHeaderVisibility()
                        t.navController.navigate(R.id.orderHistoryFragment, null)
                    }
                    1 -> {
                        HomeActivity.toggleDrawer(t)
                        t.checkStoreStatus(false, false, HomeMenuAction(t, 2))
                    }
                    6 -> {
                        HomeActivity.toggleDrawer(t)
                        if (!(t.preference as PreferenceStore).isGuest) {
                            t.navController.navigate(R.id.homeFragment, null)
                        } else {
                            t.openCreateAccount()
                        }
                    }
                    7 -> {
                        HomeActivity.toggleDrawer(t)
                        if (!(t.preference as PreferenceStore).isGuest) {
                            val navController = t.navController
                            navController.navigate(R.id.action_open_digital_offers, Bundle().apply {
                                putString("argToolbarTitle", t.getString(R.string.digital_offer_category_tag))
                            })
                        } else {
                            t.openCreateAccount()
                        }
                    }
                    8 -> {
                        HomeActivity.toggleDrawer(t)
                        // Tag 8 checks isRegistered, tags 6, 7 and 10 to 12 check isGuest, and tag
                        // 9 has no check. Tags 8 to 12 all open action_open_Preference_editor and
                        // differ only in the CAME_FROM string.
                        if ((t.preference as PreferenceStore).isRegistered) {
                            val navController2 = t.navController
                            navController2.navigate(R.id.action_open_Preference_editor, Bundle().apply {
                                putString("CAME_FROM", "Preference Center")
                            })
                        } else {
                            t.openCreateAccount()
                        }
                    }
                    9 -> {
                        HomeActivity.toggleDrawer(t)
                        val navController3 = t.navController
                        navController3.navigate(R.id.action_open_Preference_editor, Bundle().apply {
                            putString("CAME_FROM", "Privacy policy")
                        })
                    }
                    10 -> {
                        HomeActivity.toggleDrawer(t)
                        if (!(t.preference as PreferenceStore).isGuest) {
                            val navController4 = t.navController
                            navController4.navigate(R.id.action_open_Preference_editor, Bundle().apply {
                                putString("CAME_FROM", "Privacy Personal Info")
                            })
                        } else {
                            t.openCreateAccount()
                        }
                    }
                    11 -> {
                        HomeActivity.toggleDrawer(t)
                        if (!(t.preference as PreferenceStore).isGuest) {
                            t.navController.navigate(R.id.action_open_Preference_editor, Bundle().apply {
                                putString("CAME_FROM", "Data Request")
                            })
                        } else {
                            t.openCreateAccount()
                        }
                    }
                    12 -> {
                        HomeActivity.toggleDrawer(t)
                        if (!(t.preference as PreferenceStore).isGuest) {
                            t.navController.navigate(R.id.action_open_Preference_editor, Bundle().apply {
                                putString("CAME_FROM", "Delete Account")
                            })
                        } else {
                            t.openCreateAccount()
                        }
                    }
                    13 -> {
                        HomeActivity.toggleDrawer(t)
                        // Guests go to account creation, and everyone else gets the same sign-out
                        // dialog as the update-password screen.
                        if ((t.preference as PreferenceStore).isGuest) {
                            t.openCreateAccount()
                        } else {
                            t.showDialog(R.string.app_default_dialog_title, 0, true, R.string.warning_desc1, HomeDialogClickListener(t, 0), R.string.cancel, null, false)
                        }
                    }
                }
            }
            // The version label opens the store listing through openPlayStore.
            R.id.tvVersion -> (target as HomeActivity).let { t ->
                t.openPlayStore()
            }
        }
    }

    private fun handleLauncherClick(view: android.view.View) {
        when (view.id) {
            // Retry on the launcher screen hands off to the view model's retry.
            R.id.btnPrimary -> (target as LauncherActivity).let { t ->
                t.viewModel.retry()
            }
        }
    }

    private fun handleMaintenanceClick(view: android.view.View) {
        when (view.id) {
            // Continue on the maintenance screen only finishes the activity.
            R.id.btnContinue -> (target as MaintenanceActivity).let { t ->
                t.finish()
            }
        }
    }

}
