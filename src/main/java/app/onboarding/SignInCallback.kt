package app.onboarding

import app.session.UserProfileStore
import app.utils.ContextUtils
import com.alvozo.R
import com.alvozo.activity.OnBoardingActivity
import com.alvozo.fragments.onboarding.SignInFragment

/** Runs after a successful sign-in: a user with a preferred store goes home, others pick a store first. */
class SignInCallback(val fragment: SignInFragment) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if ((fragment.preference as UserProfileStore).getPreferredStore().id > 0) {
            (fragment.requireActivity() as OnBoardingActivity).navigateToHome()
        } else {
            ContextUtils.navigate(fragment, R.id.signInFragment, R.id.action_signInFragment_to_storeLocatorFragment)
        }
    }
}
