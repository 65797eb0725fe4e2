package app.onboarding

import androidx.lifecycle.viewModelScope
import app.api.LoadingState
import app.base.BaseActivity
import app.base.BaseFragment
import app.image.ImageLoader
import app.utils.ContextUtils
import com.bumptech.glide.Glide
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.onboarding.CreateAccountFragment
import com.alvozo.fragments.onboarding.StoreLocatorFragment
import com.alvozo.fragments.products.ProductDetailsFragment
import com.alvozo.fragments.search.SearchFragment
import kotlinx.coroutines.launch

/** Runs one of several deferred actions on [target], chosen by [selector]. */
class DeferredActionRunner(val target: Any?, val selector: Int) : () -> Any? {
    /**
     * Each selector fixes the type [target] must have. A mismatched pair throws ClassCastException
     * only when invoked, not when constructed.
     */
    override fun invoke(): Any? = when (selector) {
        // Notification permission is requested with no extra permissions. Only the built request
        // is returned; nothing is launched here.
        0 -> ImageLoader.permissionsBuilder(target as CreateAccountFragment,
            "android.permission.POST_NOTIFICATIONS",
            arrayOf<String>()
        ).build()
        // Fine location is the main permission, and coarse location is passed as the only extra
        // one.
        1 -> ImageLoader.permissionsBuilder(target as StoreLocatorFragment,
            "android.permission.ACCESS_FINE_LOCATION",
            arrayOf("android.permission.ACCESS_COARSE_LOCATION")
        ).build()
        2 -> {
            val fragment = target as ProductDetailsFragment
            val viewModel = fragment.viewModel()
            // A missing product id becomes 0L, so the fetch never gets null.
            val productId = fragment.productId ?: 0L
            // The loading state is set before launch, so observers see it before the task starts.
            viewModel.productStatus.setValue(LoadingState(false, 3))
            viewModel.viewModelScope.launch { viewModel.fetchById(productId) }
            Unit
        }
        3 -> {
            val fragment = target as SearchFragment
            (fragment.requireActivity() as HomeActivity).searchInput()?.text?.clear()
            ContextUtils.hideKeyboardFrom(fragment, fragment.view)
            Unit
        }
        4 -> Glide.with(target as BaseActivity<*>)
        // Glide is tied to the host activity, not the fragment. requireActivity throws if the
        // fragment is detached.
        5 -> Glide.with((target as BaseFragment<*>).requireActivity())
        // Selectors 6 and up were the messaging SDK's own internal lambdas merged into this class;
        // the app creates none of them.
        else -> Unit
    }
}
