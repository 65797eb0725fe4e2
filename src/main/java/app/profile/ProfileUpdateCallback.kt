package app.profile

import apptentive.com.android.feedback.Apptentive
import app.onboarding.NavigationBundleFiller
import app.utils.ContextUtils.navigate
import com.alvozo.fragments.profile.ProfileTabFragment
import com.alvozo.model.request.AddressStandardResponse
import com.alvozo.model.response.Result

/**
 * Success callbacks of the profile's address page ([ProfileAddressFragment]). Kind 0 receives the
 * standardised address: it replaces the typed one in the parent's profile and on screen, and the
 * next save then sends the whole profile. Kind 1 receives the saved profile and opens the success
 * screen.
 */
class ProfileUpdateCallback(
    private val fragment: ProfileAddressFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val result = value as Result<*>?
        if (result?.success != true) return
        val parent = fragment.parentFragment as ProfileTabFragment
        when (kind) {
            0 -> {
                val address = result.data as AddressStandardResponse?
                if (address != null) {
                    parent.initialProfile.street = address.street
                    parent.initialProfile.city = address.city
                    parent.initialProfile.state = address.state
                    parent.initialProfile.zip = address.zipcode
                    fragment.bindAddress()
                }
                parent.hasPendingChanges = true
                fragment.setButtonsVisible(true)
                fragment.binding.stateView.hideProgress(emptyList<Int>())
            }
            else -> {
                fragment.setButtonsVisible(false)
                parent.loadProfileFromResponse()
                parent.addressLoaded = false
                parent.hasPendingChanges = false
                parent.profileRequest = com.alvozo.model.request.ProfileRequest()
                Apptentive.engage("profile_update_successfully")
                navigate(fragment, 2131362808, 2131361917, NavigationBundleFiller(2, result, fragment))
            }
        }
    }
}
