/*
 * Supplies, each time it is invoked, one of four values chosen by the constructor index: the host
 * activity's view-model store, its default creation extras, its default provider factory, or the
 * fragment itself.
 */
package app.fragments

import com.alvozo.fragments.home.ChangeStoreLocatorFragment
import kotlin.jvm.internal.Lambda

class FragmentStateSupplier(
    private val fragment: ChangeStoreLocatorFragment,
    private val index: Int
) : () -> Any?, Lambda<Any?>(0) {
    override fun invoke(): Any? {
        return when(index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment
            else -> fragment
        }
    }
}
