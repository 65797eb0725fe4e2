/*
 * Gives HomeFragment Hilt field injection. Attaching creates a component-aware ContextWrapper
 * around the base context and then, only once, fills BaseFragment's manager fields from the
 * application component's providers. The FragmentComponentManager is created lazily under a lock
 * the first time generatedComponent is called. getContext and the cloned layout inflater expose
 * the wrapper instead of the plain context. The injected flag keeps repeated attaches from
 * injecting twice.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;


import app.alchemer.AlchemerManager;
import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.branch.BranchManager;
import app.braze.BrazeManager;
import app.loyalty.FilterPrefs;
import app.managers.AppManager;
import app.managers.PriceFormatter;
import app.managers.SearchManager;
import app.managers.WishlistManager;
import app.navigation.DeepLinkRouter;
import app.providers.AppComponent;
import app.providers.ApplicationComponent;
import app.session.PreferenceStore2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvozo.fragments.home.HomeFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.viewbinding.ViewBinding;
import androidx.lifecycle.ViewModelProvider;

public abstract class InjectableHomeFragment<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean contextFallback;
    /**
     * Volatile so the lock-free read in generatedComponent never observes a partly constructed
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Flipped to true before any provider is read, so every attach after the first skips
     * injection.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The first check skips the lock when the manager already exists. The second check, made
        // under componentManagerLock, guarantees a single instance when threads race.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // While the fragment has no base context, this returns null unless the fallback flag was
        // recorded earlier. In every other case it returns the lazily created wrapper.
        if (super.getContext() == null && !this.contextFallback) {
            return null;
        }
        initializeContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper context = this.componentContext;
        // Throws if the fragment is attached again to an activity other than the one found from
        // the existing wrapper. A fresh fragment passes because no wrapper exists yet.
        Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflation goes through a clone of the inflater bound to a wrapper context, so inflated
        // views resolve through the component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeContext() {
        // The wrapper and the fallback flag are fixed on the first call only. Later calls leave
        // them tied to the original context.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            // The component is reached through the OrdersRetryListener and AppComponent casts,
            // ending at applicationComponent, which holds the providers used below.
            OrdersRetryListener ordersRetryListener = (OrdersRetryListener) generatedComponent();
            // This requires every concrete subclass to be a HomeFragment. Any other type fails the
            // cast.
            BaseFragment fragment = (HomeFragment) this;
            ApplicationComponent applicationComponent = ((AppComponent) ordersRetryListener).applicationComponent;
            // One provider per BaseFragment field. As in the store-locator base, storeManager is
            // filled from the PriceFormatter provider.
            fragment.deeplinkManager = (DeepLinkRouter) applicationComponent.deepLinkRouterProvider.get();
            fragment.brazeManager = (BrazeManager) applicationComponent.brazeManagerProvider.get();
            fragment.branchManager = (BranchManager) applicationComponent.branchManagerProvider.get();
            fragment.alchemerManager = (AlchemerManager) applicationComponent.alchemerManagerProvider.get();
            fragment.preference = (PreferenceStore2) applicationComponent.preferenceStoreProvider.get();
            fragment.filterManager = (FilterPrefs) applicationComponent.filterPrefsProvider.get();
            FirebaseAnalytics analytics = (FirebaseAnalytics) applicationComponent.firebaseAnalyticsProvider.get();
            fragment.firebaseManager = (AnalyticsTracker) applicationComponent.analyticsTrackerProvider.get();
            fragment.appManager = (AppManager) applicationComponent.appManagerProvider.get();
            fragment.storeManager = (PriceFormatter) applicationComponent.priceFormatterProvider.get();
            fragment.searchManager = (SearchManager) applicationComponent.searchManagerProvider.get();
            fragment.wishlistManager = (WishlistManager) applicationComponent.wishlistManagerProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Runs the same wrap-then-inject steps as the Activity overload, without its
        // activity-identity check.
        super.onAttach(context);
        initializeContext();
        injectFragment();
    }
}
