/*
 * Returns one part of the host activity's ViewModel setup, chosen by kind: 0 gives its
 * ViewModelStore, 1 its default creation extras, and any other value its default factory.
 */
package app.callbacks2

import com.alvozo.fragments.entries.EntriesTabFragment
import kotlin.jvm.internal.Lambda

class EntriesTabViewModelSupplier(
    val fragment: EntriesTabFragment,
    val kind: Int,
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
