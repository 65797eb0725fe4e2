package app.runnables

import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.onboarding.NavigationBundleFiller
import app.utils.ContextUtils
import com.alvozo.R
import com.alvozo.model.response.Result

/**
 * Opens the code verification step after an OTP request succeeded, with the arguments
 * NavigationBundleFiller writes for that screen: kind 3 registration (create account), kind 5
 * e-mail change, kind 6 phone change. With [popCurrent] the requesting screen is left first.
 */
class ResultRunnable(
    private val fragment: BaseFragment<*>,
    private val result: Result<*>,
    private val kind: Int,
    private val popCurrent: Boolean,
) : Runnable {
    override fun run() {
        if (popCurrent) fragment.findNavController().popBackStack()
        when (kind) {
            3 -> ContextUtils.navigateWithArgs(fragment, R.id.createAccountFragment, R.id.action_createAccountFragment_to_otpVerificationFragment, NavigationBundleFiller(0, result, fragment))
            5 -> ContextUtils.navigateWithArgs(fragment, R.id.profileEmailUpdateFragment, R.id.action_profileEmailUpdateFragment_to_profileVerificationFragment, NavigationBundleFiller(4, result, fragment))
            6 -> ContextUtils.navigateWithArgs(fragment, R.id.profilePhoneUpdateFragment, R.id.action_profilePhoneUpdateFragment_to_profileVerificationFragment, NavigationBundleFiller(5, result, fragment))
            else -> Unit
        }
    }
}
