package app.callbacks2

import androidx.lifecycle.HasDefaultViewModelProviderFactory

import app.util.CollectionUtils
import app.loading.ContextOwner
import app.loading.LoadingComponents
import app.model.Element
import app.model.Entry
import app.naming.Resolver
import app.nodes.ElementNode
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
     * Takes no parameters, matching the arity 0 passed to Lambda. All inputs come from kind,
     * receiver and argument, which are fixed at construction.
     */
    override fun invoke(): Any? {
        // Kinds 0–23 and 25–28 share one shape: argument is a Lazy yielding the owner and receiver
        // is the fragment. Kind 24 and every other value expect different types, so a kind paired
        // with the wrong receiver or argument throws ClassCastException at its first cast.
        return when (kind) {
            // When the owner implements HasDefaultViewModelProviderFactory, its factory is
            // returned. Otherwise the as? cast yields null and the fragment's own default factory
            // is used. Every factory kind below follows the same rule.
            0 -> {
                val lazy = argument as Lazy<*>
                // Reading value initializes the lazy on first access, so the owner is looked up
                // only when this lambda is invoked, not when it is constructed.
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as DigitalReceiptsFragment).defaultViewModelProviderFactory
            }
            // Same as kind 0; only the fragment type in the fallback cast differs.
            1 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as OrdersFragment2).defaultViewModelProviderFactory
            }
            2 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as DigitalReceiptFragment).defaultViewModelProviderFactory
            }
            3 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as OrdersFragment2).defaultViewModelProviderFactory
            }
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
            23 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ProfileSuccessFragment).defaultViewModelProviderFactory
            }
            24 -> {
                // Kind 24 is the only numbered branch that returns no view model factory. It
                // returns whatever loadEntry yields for the captured Entry.
                val contextOwner = receiver as ContextOwner
                val context = contextOwner.context
                // Both components and resolver are cast from the receiver's context. A context
                // without LoadingComponents or a Resolver throws here or at the resolver cast,
                // before loadEntry runs.
                val components = context.components as LoadingComponents
                val entry = argument as Entry
                val resolver = context.resolver as Resolver
                val loader = components.loader
                loader.loadEntry(entry, resolver)
            }
            25 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as SearchFragment).defaultViewModelProviderFactory
            }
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
            28 -> {
                val lazy = argument as Lazy<*>
                val owner = lazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as DralelioWinnersFragment).defaultViewModelProviderFactory
            }

            else -> {
                // Reached for any kind not matched above, including negative values and anything
                // above 28. Receiver must be an ElementNode and argument an Element; both casts
                // run before the loader is called, so a wrong type fails without loading anything.
                val node = receiver as ElementNode
                val components = node.context.components as LoadingComponents
                val loader = components.loader
                val element = argument as Element
                val container = node.container
                // The loader's result is passed through CollectionUtils.toList, and that converted
                // value, not the loader's own result, is what this branch returns.
                val source = loader.loadElement(container, element)
                CollectionUtils.toList(source)
            }
        }
    }
}
