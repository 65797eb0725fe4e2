/*
 * Returns a view-model provider factory: the default factory of the lazily resolved store owner
 * when it offers one, otherwise the fragment's own default factory. Both index branches behave the
 * same, and the first invocation resolves the lazy owner.
 */
package app.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.alvozo.fragments.home.ChangeStoreLocatorFragment
import kotlin.jvm.internal.Lambda

class ViewModelFactorySupplier(
    private val fragment: ChangeStoreLocatorFragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
    private val index: Int
) : () -> Any?, Lambda<Any?>(0) {
    override fun invoke(): Any? {
        return when(index) {
            0 -> (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            else -> {
                val value = viewModelLazy.value as? HasDefaultViewModelProviderFactory
                value?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }
        }
    }
}
