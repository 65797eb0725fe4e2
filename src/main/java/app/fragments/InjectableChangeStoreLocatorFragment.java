/*
 * Gives ChangeStoreLocatorFragment Hilt field injection. On attach it wraps the base context in a
 * component-aware ContextWrapper, then copies shared managers from the application component into
 * BaseFragment fields once. generatedComponent builds the FragmentComponentManager lazily with
 * double-checked locking. getContext and onGetLayoutInflater hand out wrapped contexts, so lookups
 * and inflated views see the component. injectFragment relies on the component being reachable,
 * and the injected flag makes later onAttach calls skip the injection.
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
import com.alvozo.fragments.home.ChangeStoreLocatorFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.viewbinding.ViewBinding;
import androidx.lifecycle.ViewModelProvider;

public abstract class InjectableChangeStoreLocatorFragment<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean contextFallback;
    /**
     * Volatile, so the unlocked first check in generatedComponent sees a manager fully built by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the providers are read, so a second onAttach, whichever overload, does not inject
     * again.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The outer null test avoids locking once the manager exists, and the inner test inside
        // the lock stops two threads from each creating one.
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
        // Returns null while detached unless contextFallback was set when the wrapper was first
        // made. Otherwise it creates the wrapper if needed and returns it instead of the raw base
        // context.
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
        // A first attach passes because componentContext is still null. A later attach must be to
        // the same activity the existing wrapper was built on, or checkState throws with this
        // message.
        Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a wrapper, so views it inflates get a component-aware
        // context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeContext() {
        // Only the first call builds the wrapper and reads the fallback flag, so both stay bound
        // to the first attached context.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            // The component is cast through AccountRepository and AppComponent to reach
            // applicationComponent, whose providers feed every field below.
            AccountRepository accountRepository = (AccountRepository) generatedComponent();
            // The cast means every concrete subclass must be a ChangeStoreLocatorFragment, or
            // injection throws ClassCastException.
            BaseFragment fragment = (ChangeStoreLocatorFragment) this;
            ApplicationComponent applicationComponent = ((AppComponent) accountRepository).applicationComponent;
            // Each provider's get() fills one BaseFragment field. Note that storeManager receives
            // the PriceFormatter.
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
        // Same steps as the Activity overload, but without the check against attaching to a
        // different activity.
        super.onAttach(context);
        initializeContext();
        injectFragment();
    }
}
