/*
 * Handles the result of fetching the customer's preferred store during onboarding. On success it
 * saves the returned store and then checks the saved store's status. An inactive store blocks
 * progress with a non-cancelable alert. An active store, an unsuccessful result or a null result
 * all continue onboarding.
 */
package app.onboarding

import app.image.ImageLoader
import com.alvozo.R
import com.alvozo.activity.OnBoardingActivity
import com.alvozo.fragments.onboarding.StoreLocatorFragment
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.Result
import com.alvozo.model.response.StoreStatus
import app.profile.OnBoardingDismissListener
import app.session.UserProfileStore

class PreferredStoreCallback(private val fragment: StoreLocatorFragment) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(response: Any?): Any? {
        // A null response is accepted and counts the same as a failed one.
        val resp = response as Result<*>?
        if (resp != null && resp.success == true) {
            (resp.data as GetCustomerProfileResponse.PreferredStore?)?.let { (fragment.preferenceStore() as UserProfileStore).setPreferredStore(it) }
            // The status check runs after the save, so it sees the newly returned store whenever
            // one was present.
            if ((fragment.preferenceStore() as UserProfileStore).getPreferredStoreStatus() == StoreStatus.IN_ACTIVE) {
                val activity = fragment.requireActivity() as OnBoardingActivity
                val alertTitle = (activity.preferenceStore() as UserProfileStore).getPreferredStore().alertTitle
                // Trimming first means a title made only of spaces, such as "   ", also falls back
                // to the store_offline string.
                val title = if (alertTitle?.trim().isNullOrEmpty())
                    activity.getString(R.string.store_offline)
                else
                    (activity.preferenceStore() as UserProfileStore).getPreferredStore().alertTitle
                val alertMessage = (activity.preferenceStore() as UserProfileStore).getPreferredStore().alertMessage
                // Follows the same rule as the title: a null, empty or blank message is replaced
                // by the alert_meesage string.
                val message = if (alertMessage?.trim().isNullOrEmpty())
                    activity.getString(R.string.alert_meesage)
                else
                    (activity.preferenceStore() as UserProfileStore).getPreferredStore().alertMessage
                // 2132017834: string resource for the dialog button
                ImageLoader.showAlert(activity, message, title = title, cancelable = false, positiveButtonText = 2132017834,
                    onDismiss = OnBoardingDismissListener(1))
            } else {
                fragment.proceedOnboarding()
            }
        } else {
            fragment.proceedOnboarding()
        }
        // Returns Unit so the callback fits the Function1<Any?, Any?> shape.
        return Unit
    }
}
