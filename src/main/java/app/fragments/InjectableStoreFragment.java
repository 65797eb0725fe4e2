/*
 * Lets the StoreOpeningSoonFragment subclass take part in Hilt injection. The first
 * generatedComponent call creates a FragmentComponentManager. The fragment's context and inflater
 * are wrapped around the fragment so that lookups through them reach its component. Attaching
 * fills the subclass's fields from the application component. Either onAttach overload calls
 * initComponentContext and then injectFragment, and guards make both calls idempotent, so running
 * both overloads for one attach injects only once.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvozo.fragments.home.StoreOpeningSoonFragment;

import app.base.BaseFragment;
import app.loyalty.FilterPrefs;
import app.navigation.DeepLinkRouter;
import app.providers.AppComponent;
import app.providers.ApplicationComponent;
import app.session.PreferenceStore2;

import app.alchemer.AlchemerManager;
import app.analytics.AnalyticsTracker;
import app.braze.BrazeManager;
import app.branch.BranchManager;
import app.managers.AppManager;
import app.managers.PriceFormatter;
import app.managers.SearchManager;
import app.managers.WishlistManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.viewbinding.ViewBinding;

public abstract class InjectableStoreFragment<B extends ViewBinding>
extends BaseFragment<B>
implements GeneratedComponentManager<Object> {
    /**
     * Null until generatedComponent first runs. The volatile modifier makes the double-checked
     * creation publish the finished object to other threads.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    /**
     * Used only as the monitor for creating the component manager.
     */
    public final Object componentLock = new Object();
    /**
     * Flipped to true before the providers are read, so a repeated onAttach does not assign the
     * fields a second time.
     */
    public boolean injected = false;
    /**
     * Built once from the host context at first use, and never replaced after that.
     */
    public ContextWrapper componentContext;
    /**
     * Taken from FragmentGetContextFix. A true value keeps getContext returning the wrapper after
     * the host context is gone.
     */
    public boolean contextReady;

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking once the manager exists. The second, under the lock,
        // keeps racing threads from creating two managers.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no host context and contextReady false, callers get null. Otherwise they get the
        // wrapper, created here on demand if onAttach has not run yet.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's view model factory is layered over the default factory, so injected view models
        // can be created for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a context wrapped around this fragment, so inflated views
        // can reach the fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            // super.getContext() is required because the overridden getContext calls this method,
            // which would recurse.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!injected) {
            injected = true;
            // Fails with ClassCastException if this instance is not a StoreOpeningSoonFragment or
            // its component is not an AppComponent.
            StoreOpeningSoonComponent storeOpeningSoonComponent = (StoreOpeningSoonComponent) generatedComponent();
            StoreOpeningSoonFragment storeOpeningSoonFragment = (StoreOpeningSoonFragment) this;
            AppComponent appComponent = (AppComponent) storeOpeningSoonComponent;
            // All the fields below are filled from providers on the application component, with
            // one get call each.
            ApplicationComponent applicationComponent = appComponent.applicationComponent;
            storeOpeningSoonFragment.preference = (PreferenceStore2) applicationComponent.preferenceStoreProvider.get();
            storeOpeningSoonFragment.brazeManager = (BrazeManager) applicationComponent.brazeManagerProvider.get();
            storeOpeningSoonFragment.branchManager = (BranchManager) applicationComponent.branchManagerProvider.get();
            storeOpeningSoonFragment.alchemerManager = (AlchemerManager) applicationComponent.alchemerManagerProvider.get();
            storeOpeningSoonFragment.deeplinkManager = (DeepLinkRouter) applicationComponent.deepLinkRouterProvider.get();
            storeOpeningSoonFragment.filterManager = (FilterPrefs) applicationComponent.filterPrefsProvider.get();
            // The analytics instance is resolved but not injected into the fragment
            FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) applicationComponent.firebaseAnalyticsProvider.get();
            storeOpeningSoonFragment.firebaseManager = (AnalyticsTracker) applicationComponent.analyticsTrackerProvider.get();
            storeOpeningSoonFragment.wishlistManager = (WishlistManager) applicationComponent.wishlistManagerProvider.get();
            storeOpeningSoonFragment.appManager = (AppManager) applicationComponent.appManagerProvider.get();
            storeOpeningSoonFragment.storeManager = (PriceFormatter) applicationComponent.priceFormatterProvider.get();
            storeOpeningSoonFragment.searchManager = (SearchManager) applicationComponent.searchManagerProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The first attach passes because the wrapper is null. A later attach must be to the
        // activity the wrapper already belongs to, or an IllegalStateException is thrown.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // These calls are no-ops if onAttach(Context) already created the wrapper and injected the
        // fields.
        initComponentContext();
        injectFragment();
    }
}
