/*
 * Builds the singleton graph: each dependency gets one memoizing provider keyed by an index passed
 * to DependencyProvider, and alias fields point at those same provider objects, so different names
 * resolve to one instance. It also hands Hilt a builder for per-activity components, each a new
 * AppComponent over this object, and answers Hilt's flag query for the fragment context fix.
 */
package app.providers

import app.alchemer.AlchemerManager
import app.analytics.AnalyticsTracker
import app.api.ApiService
import app.branch.BranchManager
import app.braze.BrazeManager
import app.loyalty.FilterPrefs
import app.managers.AppManager
import app.managers.NavigationManager
import app.managers.PriceFormatter
import app.managers.SearchManager
import app.managers.WishlistManager
import app.navigation.DeepLinkRouter
import app.session.PreferenceStore
import app.session.PreferenceStore2
import com.alvozo.LoyaltyApplication
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.FirebasePerformance
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The application-wide (singleton) component: one scoped provider per dependency, each backed by
 * the switching [DependencyProvider]; several callers read the same provider under other names.
 */
class ApplicationComponent(@JvmField val contextModule: ContextModule) :
    GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /** Holds the application, the context every provider builds from. */
    class ContextModule(@JvmField val context: LoyaltyApplication)

    /**
     * DoubleCheck caches the first value get() returns, so nothing is built while this constructor
     * runs and each index yields one instance for the component's lifetime; DependencyProvider
     * receives this before the fields below are assigned, and creation waits until the first
     * get().
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> scoped(index: Int): Provider<T> =
        DoubleCheck.provider(DependencyProvider(this, index) as Provider<T>)

    /**
     * Each index from 0 to 15 is passed to scoped once, so two fields share a cache only when one
     * is an alias of the other.
     */
    @JvmField val preferenceStoreProvider: Provider<PreferenceStore2> = scoped(0)
    /**
     * Aliases copy the provider reference rather than calling scoped(0) again:
     * preferenceProvider.get() and preference2Provider.get() return the same PreferenceStore2 as
     * preferenceStoreProvider.get(), whereas a second scoped(0) would hold its own instance.
     */
    @JvmField val preferenceProvider: Provider<PreferenceStore2> = preferenceStoreProvider
    @JvmField val preference2Provider: Provider<PreferenceStore2> = preferenceStoreProvider
    /**
     * Its own index, so this PreferenceStore is a different object from the PreferenceStore2
     * above.
     */
    @JvmField val encryptedPreferenceProvider: Provider<PreferenceStore> = scoped(1)
    @JvmField val brazeManagerProvider: Provider<BrazeManager> = scoped(2)
    @JvmField val firebasePerformanceProvider: Provider<FirebasePerformance> = scoped(3)
    @JvmField val alchemerManagerProvider: Provider<AlchemerManager> = scoped(4)
    @JvmField val branchManagerProvider: Provider<BranchManager> = scoped(5)
    @JvmField val deepLinkRouterProvider: Provider<DeepLinkRouter> = scoped(6)
    @JvmField val deeplinkManagerProvider: Provider<DeepLinkRouter> = deepLinkRouterProvider
    @JvmField val filterPrefsProvider: Provider<FilterPrefs> = scoped(7)
    @JvmField val filterManagerProvider: Provider<FilterPrefs> = filterPrefsProvider
    @JvmField val firebaseAnalyticsProvider: Provider<FirebaseAnalytics> = scoped(8)
    @JvmField val fireBaseManagerProvider: Provider<FirebaseAnalytics> = firebaseAnalyticsProvider
    @JvmField val analyticsTrackerProvider: Provider<AnalyticsTracker> = scoped(9)
    @JvmField val firebaseManagerProvider: Provider<AnalyticsTracker> = analyticsTrackerProvider
    @JvmField val wishlistManagerProvider: Provider<WishlistManager> = scoped(10)
    @JvmField val appManagerProvider: Provider<AppManager> = scoped(11)
    @JvmField val priceFormatterProvider: Provider<PriceFormatter> = scoped(12)
    /**
     * storeManagerProvider reads the PriceFormatter provider; the declared type, not the name,
     * decides what its callers get.
     */
    @JvmField val storeManagerProvider: Provider<PriceFormatter> = priceFormatterProvider
    @JvmField val searchManagerProvider: Provider<SearchManager> = scoped(13)
    @JvmField val navigationManagerProvider: Provider<NavigationManager> = scoped(14)
    @JvmField val apiServiceProvider: Provider<ApiService> = scoped(15)

    /** Each activity's retained component; the saved-state holder is kept by hilt's manager. */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
            // The holder is dropped; every build creates a new AppComponent that shares this
            // object and so all providers above.
            override fun build() = AppComponent(this@ApplicationComponent)
        }

    /** No module sets the fragment getContext() flag, so hilt's default applies. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
}
