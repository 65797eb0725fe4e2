/*
 * Supplies a ViewModelProvider.Factory on demand as a function object, so the Lazy owner is
 * resolved only when the function is invoked.
 */
package app.hilt.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Returns the owner's default view model factory, falling back to the fragment's own. */
class DefaultFactoryProvider(val fragment: ProductResultsFragment, val owner: Lazy<ViewModelStoreOwner>, val kind: Int) : () -> ViewModelProvider.Factory {
	override operator fun invoke(): ViewModelProvider.Factory = when (kind) {
		// If the owner does not implement HasDefaultViewModelProviderFactory, the safe cast gives
		// null and the elvis falls back to the fragment.
		0 -> owner.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
		else -> owner.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
	}
}
