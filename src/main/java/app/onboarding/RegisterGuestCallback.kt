/*
 * Handles the result of registering a guest user. A successful result with a non-empty customerId
 * stores a profile holding only that id, refreshes brazeManager and opens the home screen. Any
 * other outcome shows a cancelable alert with the result's message.
 */
package app.onboarding

import app.image.ImageLoader
import com.alvozo.activity.OnBoardingActivity
import com.alvozo.fragments.onboarding.StoreLocatorFragment
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.RegisterGuestUserResponse
import com.alvozo.model.response.Result
import app.session.UserProfileStore

class RegisterGuestCallback(private val fragment: StoreLocatorFragment) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(response: Any?): Any? {
        val resp = response as Result<*>?
        if (resp != null && resp.success == true) {
            val customerId = (resp.data as RegisterGuestUserResponse?)?.customerId
            // A successful result whose customerId is null or "" is handled as a failure, showing
            // the server message rather than navigating.
            if (customerId != null && customerId.isNotEmpty()) {
                (fragment.preferenceStore() as UserProfileStore).setProfile(GetCustomerProfileResponse(customerId = customerId))
                // Refresh runs after the profile is saved, so it sees the new customerId.
                fragment.brazeManager.refresh()
                (fragment.requireActivity() as OnBoardingActivity).navigateToHome()
            } else {
                ImageLoader.showAlert(fragment.requireContext(), resp.message, cancelable = true)
            }
        } else {
            // resp can be null here, so the message is read null-safely and the alert may have no
            // text.
            ImageLoader.showAlert(fragment.requireContext(), resp?.message, cancelable = true)
        }
        return Unit
    }
}
