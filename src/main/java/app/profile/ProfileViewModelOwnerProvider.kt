package app.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Owner producer for a profile tab page: the hosting fragment (the profile tabs), so all pages
 * share its view models; a page shown outside a parent fragment uses its activity.
 */
class ProfileViewModelOwnerProvider(private val fragment: Fragment) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = fragment.parentFragment ?: fragment.requireActivity()
}
