package app.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Owner producer for a profile screen's view models: the fragment itself, or its activity when
 * [activityScoped] so the view model is shared with the other profile screens.
 */
class ProfileFragmentOwnerProvider(
    private val fragment: Fragment,
    private val activityScoped: Boolean = false,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner =
        if (activityScoped) fragment.requireActivity() else fragment
}
