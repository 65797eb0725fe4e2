/*
 * A base for fragments backed by a view binding. onCreateView creates the binding, and
 * onViewCreated runs setupViews, setupObservers and setupListeners; refreshData runs on every
 * resume. Injected managers come from dependency injection. When the host is a
 * BaseInjectedActivity, injectFromActivity instead fills them from the application component,
 * either on attach or before trackScreen logs the screen. Public accessors expose the binding, the
 * preference store and two of the managers to other classes.
 */
package app.base

import app.analytics.AnalyticsTracker
import app.managers.AppManager
import app.managers.PriceFormatter
import app.managers.SearchManager
import app.managers.WishlistManager
import androidx.viewbinding.ViewBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.loyalty.FilterPrefs
import app.navigation.DeepLinkRouter
import app.session.PreferenceStore2
import com.bumptech.glide.Glide
import app.utils.ContextUtils
import app.alchemer.AlchemerManager
import app.branch.BranchManager
import app.braze.BrazeManager
import javax.inject.Inject

abstract class BaseFragment<B : ViewBinding> : Fragment(), View.OnClickListener {
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    /** Accessors the onboarding helper classes call. */
    fun binding(): B = binding
    /**
     * Identical to binding(); the lateinit field needs no null check.
     */
    fun requireBinding(): B = binding
    /**
     * Both accessors return the same preference instance.
     */
    fun userStore(): PreferenceStore2 = preference
    fun preferenceStore(): PreferenceStore2 = preference
    abstract fun setupObservers()
    abstract fun setupViews()
    abstract fun setupListeners()
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B
    abstract fun refreshData()

    @Inject
    lateinit var preference: PreferenceStore2

    @Inject
    lateinit var brazeManager: BrazeManager

    @Inject
    lateinit var branchManager: BranchManager

    @Inject
    lateinit var alchemerManager: AlchemerManager

    @Inject
    lateinit var deeplinkManager: DeepLinkRouter

    @Inject
    lateinit var filterManager: FilterPrefs

    @Inject
    lateinit var firebaseManager: AnalyticsTracker

    @Inject
    lateinit var wishlistManager: WishlistManager

    @Inject
    lateinit var appManager: AppManager
    @Inject
    lateinit var storeManager: PriceFormatter

    @Inject
    lateinit var searchManager: SearchManager

    /** The Braze manager, as the result handlers name it when logging events. */
    fun eventLogger(): BrazeManager = brazeManager

    /** The Branch manager, as the result handlers name it when tracking events. */
    fun analytics(): BranchManager = branchManager

    /**
     * Logs this screen. A fragment without a Hilt base (e.g. DigitalOffersFragment) first gets its
     * injected fields from its activity's application component, as the Hilt bases fill them.
     */
    fun trackScreen() {
        // This guarantees firebaseManager is set before use; both logScreen arguments are the
        // simple class name, for example "SearchFragment".
        injectFromActivity()
        firebaseManager.logScreen(javaClass.simpleName, javaClass.simpleName)
    }

    /** A fragment without a Hilt base (e.g. SearchFragment) gets its injected fields as soon as it is attached. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Hosts of any other type rely on injection alone.
        if (activity is app.activity.BaseInjectedActivity) injectFromActivity()
    }

    private fun injectFromActivity() {
        // All eleven injected fields are assigned together, so checking preference alone covers
        // them; if it was already injected, nothing is replaced.
        if (!::preference.isInitialized) {
            // Throws if the fragment is detached, or ClassCastException if the host is not a
            // BaseInjectedActivity.
            val app = ((requireActivity() as app.activity.BaseInjectedActivity).generatedComponent() as app.providers.AppComponent).applicationComponent
            preference = app.preferenceStoreProvider.get()
            brazeManager = app.brazeManagerProvider.get()
            branchManager = app.branchManagerProvider.get()
            alchemerManager = app.alchemerManagerProvider.get()
            deeplinkManager = app.deepLinkRouterProvider.get()
            filterManager = app.filterPrefsProvider.get()
            firebaseManager = app.analyticsTrackerProvider.get()
            wishlistManager = app.wishlistManagerProvider.get()
            appManager = app.appManagerProvider.get()
            storeManager = app.priceFormatterProvider.get()
            searchManager = app.searchManagerProvider.get()
        }
    }

    val requestManager by lazy {
        Glide.with(this@BaseFragment)
    }


    /**
     * Final; every click routed here hides the keyboard for the given view.
     */
    final override fun onClick(view: View?) {
        ContextUtils.hideKeyboard(this, view)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each new view hierarchy, such as one recreated after a back-stack return, gets a fresh
        // binding.
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    /**
     * Final so the hook order views, observers, listeners always holds.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
        setupListeners()
    }

}
