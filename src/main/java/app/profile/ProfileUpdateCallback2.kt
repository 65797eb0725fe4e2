/*
 * Callbacks handed to ViewStateBinder by ProfileObserver2, where kind selects the follow-up after
 * a picture upload (0), a profile save (1) or an address response (any other kind). Kinds 0 and 1
 * do nothing unless the Result is non-null with success true. The other kinds copy address fields
 * into the parent ProfileTabFragment's initialProfile and show an alert dialog, or clear its
 * pending-change flag otherwise.
 */
package app.profile

import apptentive.com.android.feedback.Apptentive
import app.image.ImageLoader
import app.dialogs.showAlertDialog
import app.callbacks.DialogClickListener
import app.onboarding.NavigationBundleFiller
import com.alvozo.fragments.profile.ProfileTabFragment
import com.alvozo.databinding.ProfileEditBinding
import com.alvozo.R
import com.alvozo.model.request.AddressStandardResponse
import com.alvozo.model.request.ProfileRequest
import com.alvozo.model.response.ProfilePictureUploadSuccessResponse
import com.alvozo.model.response.Result
import app.session.UserProfileStore
import app.utils.ContextUtils.navigate

class ProfileUpdateCallback2(private val fragment: ProfileEditFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as Result<*>?
                if (result != null && result.success == true) {
                    fragment.let { fragment ->
                        fragment.setButtonsVisible(false)
                        // Clearing photoFile drops the file that ProfileObserver2 would pass to
                        // showPhotoDialog after a failed upload.
                        fragment.photoFile=null
                        val pr2 = fragment.binding as ProfileEditBinding
                        // The picture is converted with toString, so a null response or null
                        // profilePicture yields the string "null" rather than skipping the load.
                        ImageLoader.loadImage(fragment.requestManager, pr2.profileImage,
                            (result.data as ProfilePictureUploadSuccessResponse?)?.profilePicture.toString(),
                            R.drawable.default_profile_img
                        )

                        fragment.hideLoading()
                        Apptentive.engage("profile_update_successfully")
                        // profileBasicInfo puts CAME_FROM as profile_basic_info into the
                        // navigation bundle.
                        navigate(
                            fragment,
                            2131362808,
                            2131361917,
                            profileBasicInfo
                        )
                    }
                }
            }

            1 -> {
                val result = value as Result<*>?
                if (result != null && result.success == true) {
                    fragment.let { fragment ->
                        fragment.bindProfile()
                        (fragment.parentFragment as ProfileTabFragment).isSaving = false
                        // The editing flag is cleared before the buttons are hidden and loading is
                        // dismissed, leaving the screen in its read-only state.
                        fragment.isEditing = false
                        fragment.setButtonsVisible(false)
                        fragment.hideLoading()

                        // The parent reloads the profile first; then its tab and address flags are
                        // reset and its pending request is replaced by an empty ProfileRequest.
                        Apptentive.engage("profile_update_successfully")
                        (fragment.parentFragment as ProfileTabFragment).loadProfileFromResponse()
                        (fragment.parentFragment as ProfileTabFragment).isAddressTabSelected = false
                        (fragment.parentFragment as ProfileTabFragment).addressLoaded = false
                        (fragment.parentFragment as ProfileTabFragment).isPersonalTabSelected = false
                        (fragment.parentFragment as ProfileTabFragment).profileRequest = ProfileRequest()

                        // NavigationBundleFiller receives kind 3, the result and the fragment; the
                        // parent's isLoading is cleared only after navigate returns.
                        navigate(
                            fragment,
                            2131362808,
                            2131361917,
                            NavigationBundleFiller(3, result, fragment)
                        )
                        (fragment.parentFragment as ProfileTabFragment).isLoading = false
                    }
                }
            }

            else -> {
                // On success street, city, zip and state come from the AddressStandardResponse,
                // and a null data sets all four to null, while countryCode comes from the stored
                // profile instead.
                val result = value as Result<*>?
                if (result != null && result.success == true) {
                    (fragment.parentFragment as ProfileTabFragment).initialProfile.street =
                        (result.data as AddressStandardResponse?)?.street
                    (fragment.parentFragment as ProfileTabFragment).initialProfile.city =
                        (result.data as AddressStandardResponse?)?.city
                    (fragment.parentFragment as ProfileTabFragment).initialProfile.zip =
                        (result.data as AddressStandardResponse?)?.zipcode
                    (fragment.parentFragment as ProfileTabFragment).initialProfile.state =
                        (result.data as AddressStandardResponse?)?.state
                    (fragment.parentFragment as ProfileTabFragment).initialProfile.countryCode =
                        (fragment.preference as UserProfileStore).getProfile()?.countryCode
                    // The dialog's listener holds the result and the fragment; a failed or null
                    // result takes the else branch and only clears the parent's pending-change
                    // flag.
                    fragment.requireActivity().showAlertDialog(
                        2132017210,
                        0,
                        false,
                        2132017288,
                        DialogClickListener(result, fragment)
                    )
                } else {
                    (fragment.parentFragment as ProfileTabFragment).hasPendingChanges = false
                }
            }
        }
    }
}
