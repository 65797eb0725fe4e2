/*
 * Supplies, as a zero-argument function object, the default ViewModel provider factory for one of
 * many fragment types, picked by the integer kind fixed at construction. Each call reads a lazily
 * produced owner from the argument. If that owner exposes a default factory, that factory is
 * returned; otherwise the receiver is cast to the fragment type for the kind and its own default
 * factory is returned. The three fields never change after construction, so one instance can be
 * invoked any number of times. Whether the owner is computed once or on every call depends on the
 * Lazy passed in.
 */
package app.callbacks2

import androidx.lifecycle.HasDefaultViewModelProviderFactory

import app.profile.ProfileAddressFragment
import app.profile.ProfileEditFragment
import app.dralelio.DralelioListFragment
import app.dralelio.DralelioWinnersFragment

import com.alvozo.fragments.entries.DigitalReceiptsFragment
import com.alvozo.fragments.home.UpdatePasswordFragment
import com.alvozo.fragments.home.WebViewFragment
import com.alvozo.fragments.onboarding.AccountGetEmailFragment
import com.alvozo.fragments.onboarding.CreateAccountFragment
import com.alvozo.fragments.onboarding.OTPVerificationFragment
import com.alvozo.fragments.onboarding.ResetPasswordFragment
import com.alvozo.fragments.onboarding.SetNewPasswordFragment
import com.alvozo.fragments.onboarding.SignInFragment
import com.alvozo.fragments.onboarding.SuccessCreateAccountFragment
import com.alvozo.fragments.onboarding.TermsAndConditionsFragment
import com.alvozo.fragments.products.ProductCheckAvailabilityFragment
import com.alvozo.fragments.products.ProductDetailsFragment
import com.alvozo.fragments.products.ProductListTabFragment
import com.alvozo.fragments.products.WowAlertFragment
import com.alvozo.fragments.profile.ProfileChangePasswordFragment
import com.alvozo.fragments.profile.ProfileEmailUpdateFragment
import com.alvozo.fragments.profile.ProfilePhoneUpdateFragment
import com.alvozo.fragments.profile.ProfileSuccessFragment
import com.alvozo.fragments.search.SearchFragment
import com.alvozo.fragments.sweepstakes.DralelioDetailFragment

import kotlin.jvm.internal.Lambda

/**
 * Shared lambda body; [kind] selects which captured pair of values is used.
 * Most kinds return the owner's default view model factory, falling back to the fragment's.
 */
class DefaultFactoryLambda(val kind: Int, val receiver: Any, val argument: Any) : Lambda<Any?>(0), () -> Any? {
    /**
     * Takes no parameters, matching the arity 0 passed to Lambda. The result is typed Any?, so
     * callers must cast it to a factory themselves. For kind 24, or any value outside the listed
     * branches, they get Unit and not a factory.
     */
    override fun invoke(): Any? {
        // Kinds 0–23 and 25–28 share one shape: argument is a Lazy yielding the owner and receiver
        // is the fragment; a kind paired with the wrong receiver throws ClassCastException.
        return when (kind) {
            // Trace for kind 0: if the Lazy yields an object implementing
            // HasDefaultViewModelProviderFactory, its factory is returned and receiver is never
            // cast. If it yields anything else, the as? check gives null and the elvis falls
            // through to the DigitalReceiptsFragment cast.
            0 -> {
                // This cast runs before anything else in the branch, so an argument that is not a
                // Lazy throws ClassCastException before receiver is examined. The star projection
                // is used because the element type cannot be checked at runtime.
                val lazy = argument as Lazy<*>
                // Reading value runs the Lazy initializer on first access, and any exception it
                // throws propagates out of invoke. A null owner fails the as? check and leads to
                // the receiver fallback.
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as DigitalReceiptsFragment).defaultViewModelProviderFactory
            }
            // Kinds 1 and 3 have identical bodies, both falling back to OrdersFragment2, so they
            // return the same result for the same receiver and argument.
            1 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as OrdersFragment2).defaultViewModelProviderFactory
            }
            // DigitalReceiptFragment here is a different class from the DigitalReceiptsFragment
            // used by kind 0. A receiver that fits one of these two kinds does not pass the
            // other's cast.
            2 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as DigitalReceiptFragment).defaultViewModelProviderFactory
            }
            // Same as kind 1: the fallback casts to OrdersFragment2.
            3 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as OrdersFragment2).defaultViewModelProviderFactory
            }
            // The receiver cast sits only on the right of the elvis. A receiver of the wrong type
            // therefore goes unnoticed as long as the owner supplies a factory, and it fails only
            // on the fallback path.
            4 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as UpdatePasswordFragment).defaultViewModelProviderFactory
            }
            5 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as WebViewFragment).defaultViewModelProviderFactory
            }
            // Kinds 6 through 13 cover the fragments imported from the onboarding package, one
            // kind per fragment type.
            6 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as AccountGetEmailFragment).defaultViewModelProviderFactory
            }
            7 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as CreateAccountFragment).defaultViewModelProviderFactory
            }
            8 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as OTPVerificationFragment).defaultViewModelProviderFactory
            }
            9 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ResetPasswordFragment).defaultViewModelProviderFactory
            }
            // The factory returned is whatever the owner or fragment exposes at call time. Nothing
            // is cached here, so a later call sees the current value of that property.
            10 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as SetNewPasswordFragment).defaultViewModelProviderFactory
            }
            11 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as SignInFragment).defaultViewModelProviderFactory
            }
            12 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as SuccessCreateAccountFragment).defaultViewModelProviderFactory
            }
            13 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as TermsAndConditionsFragment).defaultViewModelProviderFactory
            }
            // Kinds 14 through 17 cover the fragments imported from the products package.
            14 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ProductCheckAvailabilityFragment).defaultViewModelProviderFactory
            }
            15 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ProductDetailsFragment).defaultViewModelProviderFactory
            }
            16 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ProductListTabFragment).defaultViewModelProviderFactory
            }
            17 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as WowAlertFragment).defaultViewModelProviderFactory
            }
            // Kinds 18 and 19 take fragments from app.profile, while kinds 20 through 22 take
            // fragments from the other profile package. All of them resolve the factory in the
            // same way.
            18 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ProfileAddressFragment).defaultViewModelProviderFactory
            }
            19 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ProfileEditFragment).defaultViewModelProviderFactory
            }
            20 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ProfileChangePasswordFragment).defaultViewModelProviderFactory
            }
            21 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ProfileEmailUpdateFragment).defaultViewModelProviderFactory
            }
            22 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ProfilePhoneUpdateFragment).defaultViewModelProviderFactory
            }
            // Kind 23 is the last kind before 24. Kind 24 has no branch of its own and falls to
            // the else branch.
            23 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ProfileSuccessFragment).defaultViewModelProviderFactory
            }
            // Numbering resumes at 25 with the search fragment, again preferring the owner's
            // factory over the fragment's.
            25 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as SearchFragment).defaultViewModelProviderFactory
            }
            // Kinds 26 through 28 fall back to fragments whose class names share the Dralelio
            // prefix. Kind 26 casts to a class from a different package than kinds 27 and 28.
            26 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as DralelioDetailFragment).defaultViewModelProviderFactory
            }
            27 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as DralelioListFragment).defaultViewModelProviderFactory
            }
            // Kind 28 is the highest kind that yields a factory. Any larger or negative kind
            // reaches the else branch and returns Unit.
            28 -> {
                // As in every branch, the argument must be a Lazy even though only its value is
                // used.
                val lazy = argument as Lazy<*>
                // Reading value here may run the owner's initializer for the first time, so the
                // order of calls to invoke decides when that work happens.
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as DralelioWinnersFragment).defaultViewModelProviderFactory
            }

            // Kind 24 and the default were a library's entry/element loaders merged into this class;
            // the library's own kinds were left out.
            else -> Unit
        }
    }
}
