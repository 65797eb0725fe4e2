package app.callbacks2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Supplies the lazy owner's ViewModelStore (even kinds up to 28) or its default CreationExtras (all other kinds)
class ViewModelStoreSupplier(val owner: Lazy<*>, val kind: Int) : () -> Any? {
    override fun invoke(): Any = when (kind) {
        // The lazy owner is first resolved here. Negative, odd and over-28 kinds fall through to
        // the extras.
        0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 -> (owner.value as ViewModelStoreOwner).viewModelStore
        else -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
