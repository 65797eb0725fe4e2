/*
 * Returns, by kind, the hosting activity's ViewModel store, creation extras or factory, or the
 * fragment itself, so view models can be scoped to the activity.
 */
package app.hilt.fragments

import com.alvozo.fragments.products.ProductDetailsFragment

class ProductDetailsOwnerProvider(
    private val fragment: ProductDetailsFragment,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
