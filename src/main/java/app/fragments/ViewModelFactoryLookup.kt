/*
 * Supplies a ViewModelProvider factory. It takes the lazily resolved owner's default factory when
 * that owner implements HasDefaultViewModelProviderFactory, and otherwise falls back to
 * homeFragment's own default factory. Every branch of the kind switch applies this same rule.
 */
package app.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.alvozo.fragments.home.HomeFragment

class ViewModelFactoryLookup(
    val homeFragment: HomeFragment,
    val owner: Lazy<ViewModelStoreOwner>,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            2 -> {
                // owner.value is computed on the first call, and later calls reuse it. Example: an
                // owner that is only a ViewModelStoreOwner makes the cast null, so the fragment's
                // factory is returned.
                val storeOwner = owner.value as? HasDefaultViewModelProviderFactory
                storeOwner?.let { it.defaultViewModelProviderFactory }
                    ?: homeFragment.defaultViewModelProviderFactory
            }
            1 -> {
                val storeOwner = owner.value as? HasDefaultViewModelProviderFactory
                storeOwner?.let { it.defaultViewModelProviderFactory }
                    ?: homeFragment.defaultViewModelProviderFactory
            }
            0 -> {
                val storeOwner = owner.value as? HasDefaultViewModelProviderFactory
                storeOwner?.let { it.defaultViewModelProviderFactory }
                    ?: homeFragment.defaultViewModelProviderFactory
            }
            else -> {
                val storeOwner = owner.value as? HasDefaultViewModelProviderFactory
                storeOwner?.let { it.defaultViewModelProviderFactory }
                    ?: homeFragment.defaultViewModelProviderFactory
            }
        }
    }
}
