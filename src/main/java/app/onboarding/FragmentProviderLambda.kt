/*
 * Acts as a no-argument supplier that, depending on kind, returns either the target cast to a
 * specific fragment class or the ViewModelStoreOwner obtained by invoking a nested provider held
 * in target. Providers can be chained: a kind whose target is another FragmentProviderLambda runs
 * that lambda's own kind branch first and then casts its result. Each instance is fixed to one
 * kind and one target for its lifetime, so the pairing chosen at construction must match, or the
 * first invoke fails.
 */
package app.onboarding

import androidx.lifecycle.ViewModelStoreOwner
import com.alvozo.fragments.onboarding.SignInFragment
import com.alvozo.fragments.onboarding.SuccessCreateAccountFragment
import com.alvozo.fragments.onboarding.TermsAndConditionsFragment
import com.alvozo.fragments.products.ProductCheckAvailabilityFragment
import com.alvozo.fragments.products.ProductListTabFragment
import com.alvozo.fragments.profile.ProfileChangePasswordFragment
import com.alvozo.fragments.profile.ProfileEmailUpdateFragment
import com.alvozo.fragments.profile.ProfilePhoneUpdateFragment
import app.hilt.fragments.FragmentValueProvider
import app.hilt.fragments.ProductDetailsOwnerProvider
import app.hilt.fragments.WishListViewModelProvider
import app.hilt.fragments.WowAlertOwnerLookup
import app.profile.ProfileAddressFragment
import app.profile.ProfileFragmentOwnerProvider
import app.profile.ProfileViewModelOwnerProvider
import app.profile.ViewModelSource

/**
 * target must have the runtime type the chosen kind expects; a mismatch throws ClassCastException
 * on invoke, not at construction.
 */
class FragmentProviderLambda(private val kind: Int, val target: Any) : () -> Any? {
    /**
     * Kinds 0 to 28 each have their own branch; every other value, negative ones included, reaches
     * the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        // Direct branches such as this one return the fragment itself as the owner, so the caller
        // scopes its ViewModel to that fragment.
        0 -> (target as SignInFragment)
        // The inner lambda is invoked on each call, so its result is never cached here; if it
        // returns something that is not a ViewModelStoreOwner, the cast throws.
        1 -> { val f = target as FragmentProviderLambda; f.invoke() as ViewModelStoreOwner }
        // Kinds 2 and 3 run identical code; the number only records which construction site built
        // the instance.
        2 -> { val f = target as FragmentHolderLambda; f.invoke() as ViewModelStoreOwner }
        3 -> { val f = target as FragmentHolderLambda; f.invoke() as ViewModelStoreOwner }
        4 -> (target as SuccessCreateAccountFragment)
        5 -> { val f = target as FragmentProviderLambda; f.invoke() as ViewModelStoreOwner }
        6 -> (target as TermsAndConditionsFragment)
        7 -> { val f = target as FragmentProviderLambda; f.invoke() as ViewModelStoreOwner }
        8 -> (target as ProductCheckAvailabilityFragment)
        9 -> { val f = target as FragmentProviderLambda; f.invoke() as ViewModelStoreOwner }
        // Branches for the other provider classes work the same way: call the provider, then
        // require that it yields a ViewModelStoreOwner.
        10 -> { val f = target as ProductDetailsOwnerProvider; f.invoke() as ViewModelStoreOwner }
        11 -> { val f = target as FragmentValueProvider; f.invoke() as ViewModelStoreOwner }
        12 -> { val f = target as FragmentValueProvider; f.invoke() as ViewModelStoreOwner }
        13 -> (target as ProductListTabFragment)
        14 -> { val f = target as FragmentProviderLambda; f.invoke() as ViewModelStoreOwner }
        15 -> { val f = target as WishListViewModelProvider; f.invoke() as ViewModelStoreOwner }
        16 -> { val f = target as WishListViewModelProvider; f.invoke() as ViewModelStoreOwner }
        17 -> { val f = target as WowAlertOwnerLookup; f.invoke() as ViewModelStoreOwner }
        18 -> (target as ProfileAddressFragment)
        19 -> { val f = target as FragmentProviderLambda; f.invoke() as ViewModelStoreOwner }
        20 -> { val f = target as ViewModelSource; f.invoke() as ViewModelStoreOwner }
        21 -> (target as ProfileChangePasswordFragment)
        22 -> { val f = target as FragmentProviderLambda; f.invoke() as ViewModelStoreOwner }
        23 -> (target as ProfileEmailUpdateFragment)
        24 -> { val f = target as FragmentProviderLambda; f.invoke() as ViewModelStoreOwner }
        25 -> (target as ProfilePhoneUpdateFragment)
        26 -> { val f = target as FragmentProviderLambda; f.invoke() as ViewModelStoreOwner }
        27 -> { val f = target as ProfileFragmentOwnerProvider; f.invoke() as ViewModelStoreOwner }
        28 -> { val f = target as ProfileFragmentOwnerProvider; f.invoke() as ViewModelStoreOwner }
        else -> { val f = target as ProfileViewModelOwnerProvider; f.invoke() as ViewModelStoreOwner }
    }
}
