/*
 * Supplies the ViewModelProvider.Factory for the eligible-transactions fragment's view models. It
 * takes the default factory of the lazily resolved owner when that owner offers one, and otherwise
 * the fragment's own default factory. Both kind values run the same steps.
 */
package app.dralelio

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.alvozo.fragments.sweepstakes.DralelioEligibleTransactionsFragment

class DefaultFactoryProvider(
    private val fragment: DralelioEligibleTransactionsFragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
    private val kind: Int,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        when (kind) {
        0 -> {
            // Reading ownerLazy.value resolves the owner on first use; an owner without a default
            // factory yields null here.
            val vm = (ownerLazy.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
            val factory = vm
                ?: fragment.defaultViewModelProviderFactory
            return factory
        }
        else -> {
            val vm = (ownerLazy.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
            val factory = vm
                ?: fragment.defaultViewModelProviderFactory
            return factory
        }
    }
    }
}
