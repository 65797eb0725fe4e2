/*
 * Returns, by classId, the host activity's ViewModelStore (0), default creation extras (1) or
 * default factory (2), and returns the fragment itself for any other id.
 */
package app.hilt.fragments

import com.alvozo.fragments.products.WowAlertFragment

class WowAlertOwnerLookup(private val fragment: WowAlertFragment, private val classId: Int) : () -> Any {

    override fun invoke(): Any {
        return when (classId) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
