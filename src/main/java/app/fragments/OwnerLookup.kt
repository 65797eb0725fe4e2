/*
 * Returns, by kind, the host activity's ViewModelStore (0), creation extras (1) or default factory
 * (2), or else the fragment itself; kinds 0–2 throw when the fragment is detached.
 */
package app.fragments

import com.alvozo.fragments.home.HomeFragment

class OwnerLookup(val homeFragment: HomeFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            5 -> homeFragment
            4 -> homeFragment
            3 -> homeFragment
            2 -> homeFragment.requireActivity().defaultViewModelProviderFactory
            1 -> homeFragment.requireActivity().defaultViewModelCreationExtras
            0 -> homeFragment.requireActivity().viewModelStore
            else -> homeFragment
        }
    }
}
