package app.onboarding

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.account.ProductDetailsLoadTask
import app.api.LoadingState
import app.base.BaseActivity
import app.base.BaseFragment
import app.image.ImageLoader
import app.session.UserProfileStore
import app.utils.ContextUtils
import bo.app.a3_2
import bo.app.b6_2
import bo.app.bd
import bo.app.c4_2
import bo.app.cb
import bo.app.fb
import bo.app.gc
import bo.app.gd
import bo.app.h5_2
import bo.app.jb
import bo.app.k5_2
import bo.app.kb
import bo.app.l6_2
import bo.app.lc
import bo.app.m1_2
import bo.app.m4_2
import bo.app.o5_2
import bo.app.p0_2
import bo.app.p5_2
import bo.app.ra
import bo.app.s5_2
import bo.app.sa
import bo.app.ta
import bo.app.va
import bo.app.y6_2
import com.braze.IBrazeDeeplinkHandler
import com.braze.enums.CardKey
import com.braze.events.BrazeUserChangeEvent
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.contentcards.ContentCardsFragment
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.Task
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.onboarding.CreateAccountFragment
import com.alvozo.fragments.onboarding.StoreLocatorFragment
import com.alvozo.fragments.products.ProductDetailsFragment
import com.alvozo.fragments.search.SearchFragment
import kotlinx.coroutines.launch
import java.io.File

/** Runs one of several deferred actions on [target], chosen by [selector]. */
class DeferredActionRunner(val target: Any?, val selector: Int) : () -> Any? {
    /**
     * Each selector fixes the type [target] must have. A mismatched pair throws ClassCastException
     * only when invoked, not when constructed. Any selector above 27 falls to the last branch.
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
            // A missing product id becomes 0L and a missing code becomes "", so the load task
            // never gets null for either.
            val productId = fragment.productId ?: 0L
            val userId = (fragment.userStore() as UserProfileStore).user().getId()
            val productCode = fragment.productCode ?: ""
            // The loading state is set before launch, so observers see it before the task starts.
            viewModel.loadingState.setValue(LoadingState(false, 3))
            viewModel.viewModelScope.launch(block = ProductDetailsLoadTask(viewModel, userId, productCode, productId, null))
            Unit
        }
        3 -> {
            val fragment = target as SearchFragment
            (fragment.requireActivity() as HomeActivity).searchInput()?.text?.clear()
            ContextUtils.hideKeyboardFrom(fragment, fragment.view)
            Unit
        }
        4 -> Glide.with(target as BaseActivity)
        // Glide is tied to the host activity, not the fragment. requireActivity throws if the
        // fragment is detached.
        5 -> Glide.with((target as BaseFragment).requireActivity())
        6 -> BrazeDeeplinkHandler.Companion.a(target as IBrazeDeeplinkHandler)
        7 -> ContentCardsFragment.l(target as ContentCardsUpdatedEvent)
        8 -> BrazeInAppMessageManager.g0(target as Int?)
        9 -> BrazeInAppMessageManager.E(target as BrazeUserChangeEvent)
        10 -> DefaultInAppMessageViewWrapper.h(target as DefaultInAppMessageViewWrapper)
        11 -> a3_2.a(true, target as CardKey)
        12 -> b6_2.a(target as b6_2)
        13 -> bd.a(target as bd)
        14 -> c4_2.a(target as Context)
        15 -> bo.app.d_2.a(target as bo.app.d_2)
        16 -> gc.a(target as gc)
        17 -> gd.a(target as Array<File>)
        18 -> h5_2.a(target as y6_2)
        19 -> jb.a(target as fb)
        20 -> jb.a(target as kb)
        21 -> k5_2.a(target as va)
        22 -> l6_2.a(target as Task<*>)
        23 -> m1_2.a(target as m1_2)
        24 -> m4_2.a(target as cb)
        25 -> o5_2.a(target as Map.Entry<*, *>)
        26 -> p0_2.b(target as lc)
        27 -> p5_2.a(target as s5_2)
        28 -> ra.a(target as ta)
        else -> sa.b(target as bo.app.f_2)
    }
}
