/*
 * Supplies one of the host activity's view-model store, creation extras or factory for a search
 * fragment, chosen by a fixed selector and read again on each call.
 */
package app.referrer

import com.alvozo.fragments.search.SearchFragment
import kotlin.jvm.internal.Lambda

class ActivityViewModelProvider(
    val fragment: SearchFragment,
    val selector: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // Selectors 0 and 3, 1 and 4, and 2 and 5 give the same objects; any other value returns
        // the fragment.
        return when (selector) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            5 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
