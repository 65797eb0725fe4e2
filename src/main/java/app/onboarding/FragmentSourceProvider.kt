/*
 * Supplies, by selector, the host activity's ViewModelStore, default creation extras or default
 * factory, so view models get activity scope; other selectors return the fragment.
 */
package app.onboarding

import com.alvozo.fragments.onboarding.CreateAccountFragment
import kotlin.jvm.internal.Lambda

class FragmentSourceProvider(val fragment: CreateAccountFragment, val selector: Int) :
    Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
