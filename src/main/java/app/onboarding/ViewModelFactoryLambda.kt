/*
 * Supplies the ViewModelProvider.Factory for a ViewModel whose owner comes from a lazy holder.
 * Reading viewModelHolder.value creates that owner on first use. Its default factory is used when
 * it implements HasDefaultViewModelProviderFactory; otherwise the fragment's own default factory
 * is used. Both kind branches run identical code.
 */
package app.onboarding

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.alvozo.fragments.onboarding.StoreLocatorFragment

class ViewModelFactoryLambda(private val kind: Int, private val fragment: StoreLocatorFragment, private val viewModelHolder: Lazy<*>) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val owner = viewModelHolder.value as ViewModelStoreOwner
                // A safe cast is used here, so an owner without a default factory falls back to
                // the fragment's instead of throwing.
                val hasFactory = owner as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }
            else -> {
                val owner = viewModelHolder.value as ViewModelStoreOwner
                val hasFactory = owner as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }
        }
    }
}
