/*
 * Returns, by kind, the host activity's ViewModelStore, its default creation extras or its default
 * factory, or the fragment itself for kind 3 and above; the first three throw if the fragment is
 * detached.
 */
package app.hilt.fragments

import com.alvozo.fragments.products.WishListFragment

class WishListViewModelProvider (
    private val fragment: WishListFragment,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when(kind) {
            0 -> return fragment.requireActivity().viewModelStore
            1 -> return fragment.requireActivity().defaultViewModelCreationExtras
            2 -> return fragment.requireActivity().defaultViewModelProviderFactory
            3 -> return fragment
            else -> {
                return fragment
            }
        }
    }
}
