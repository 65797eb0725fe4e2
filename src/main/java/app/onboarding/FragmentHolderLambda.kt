/*
 * Wraps a StoreLocatorFragment as a no-argument function that returns that fragment for every kind
 * value.
 */
package app.onboarding

import com.alvozo.fragments.onboarding.StoreLocatorFragment

class FragmentHolderLambda(private val kind: Int, val fragment: StoreLocatorFragment) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment
        else -> fragment
    }
}
