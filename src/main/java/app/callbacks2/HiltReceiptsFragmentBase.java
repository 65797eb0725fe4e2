/*
 * Hilt glue for a fragment: a component is created for it when first requested, getContext returns
 * a wrapped host context, and the shared BaseFragment fields are injected from the application
 * component. Each attach runs super.onAttach, then builds the wrapper, then injects, in that
 * order. The wrapper, component manager and injected flag are each set once and reused after
 * reattaching. ViewModels and inflated views go through Hilt with this fragment as their owner.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.loyalty.FilterPrefs;
import app.navigation.DeepLinkRouter;
import app.providers.AppComponent;
import app.providers.ApplicationComponent;
import app.session.PreferenceStore2;

import com.alvozo.fragments.entries.DigitalReceiptsFragment;

import app.analytics.AnalyticsTracker;
import app.managers.AppManager;
import app.managers.PriceFormatter;
import app.managers.SearchManager;
import app.managers.WishlistManager;
import app.alchemer.AlchemerManager;
import app.branch.BranchManager;
import app.braze.BrazeManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.viewbinding.ViewBinding;

/**
 * Only a DigitalReceiptsFragment may extend this, with a generated component that is a
 * DigitalReceiptsComponent and an AppComponent; injectFragment casts to all three and throws
 * ClassCastException otherwise.
 */
public abstract class HiltReceiptsFragmentBase<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManager<Object>
{
    /**
     * Set on the first initComponentContext and returned by getContext thereafter; never reset to
     * null.
     */
    public ContextWrapper componentContext;
    /**
     * Only assigned with componentContext; when true, getContext still hands out the wrapper after
     * the host context is gone.
     */
    public boolean contextInjected;
    /**
     * Volatile so a non-null read also shows the finished manager; only written while
     * componentManagerLock is held.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock;
    /**
     * Ensures the injection in injectFragment happens once across all attaches.
     */
    public boolean injected;
    
    public HiltReceiptsFragmentBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }
    
    @Override
    public final Object generatedComponent() {
        // A first check without the lock and a second inside it mean only one
        // FragmentComponentManager is ever built, even under concurrent calls.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
    
    public final Context getContext() {
        // A detached fragment has no host context and gets null, unless contextInjected is true,
        // when the wrapper cached from an earlier attach is returned.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        this.initComponentContext();
        return (Context)this.componentContext;
    }
    
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this fragment to Hilt while keeping the superclass default factory as the
        // delegate, so Hilt can create this fragment's ViewModels.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    public final void initComponentContext() {
        if (this.componentContext == null) {
            // Needs super.getContext(), so it must follow super.onAttach; later calls leave the
            // first wrapper and flag untouched.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    public final void injectFragment() {
        // Raised before the component lookup, so a throwing cast below leaves it set and no later
        // attach retries injection.
        if (!this.injected) {
            this.injected = true;
            final DigitalReceiptsComponent digitalReceiptsComponent = (DigitalReceiptsComponent)this.generatedComponent();
            final DigitalReceiptsFragment digitalReceiptsFragment = (DigitalReceiptsFragment)this;
            final ApplicationComponent applicationComponent = ((AppComponent)digitalReceiptsComponent).applicationComponent;
            ((BaseFragment)digitalReceiptsFragment).preference = (PreferenceStore2)applicationComponent.preferenceStoreProvider.get();
            ((BaseFragment)digitalReceiptsFragment).brazeManager = (BrazeManager)applicationComponent.brazeManagerProvider.get();
            ((BaseFragment)digitalReceiptsFragment).branchManager = (BranchManager)applicationComponent.branchManagerProvider.get();
            ((BaseFragment)digitalReceiptsFragment).alchemerManager = (AlchemerManager)applicationComponent.alchemerManagerProvider.get();
            ((BaseFragment)digitalReceiptsFragment).deeplinkManager = (DeepLinkRouter)applicationComponent.deepLinkRouterProvider.get();
            ((BaseFragment)digitalReceiptsFragment).filterManager = (FilterPrefs)applicationComponent.filterPrefsProvider.get();
            applicationComponent.firebaseAnalyticsProvider.get();
            ((BaseFragment)digitalReceiptsFragment).firebaseManager = (AnalyticsTracker)applicationComponent.analyticsTrackerProvider.get();
            ((BaseFragment)digitalReceiptsFragment).wishlistManager = (WishlistManager)applicationComponent.wishlistManagerProvider.get();
            ((BaseFragment)digitalReceiptsFragment).appManager = (AppManager)applicationComponent.appManagerProvider.get();
            ((BaseFragment)digitalReceiptsFragment).storeManager = (PriceFormatter)applicationComponent.priceFormatterProvider.get();
            ((BaseFragment)digitalReceiptsFragment).searchManager = (SearchManager)applicationComponent.searchManagerProvider.get();
        }
    }
    
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Captured before initComponentContext, so it holds the earlier attach's wrapper, or null
        // on the first attach, which passes.
        final ContextWrapper componentContext = this.componentContext;
        // On a reattach the existing wrapper must lead back to the very activity passed in, or
        // checkState throws IllegalStateException.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.injectFragment();
    }
    
    public final void onAttach(final Context context) {
        // Unlike the Activity overload, this path does not check the new context against an
        // earlier wrapper.
        super.onAttach(context);
        this.initComponentContext();
        this.injectFragment();
    }
    
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a context wrapped for this fragment, so views inflated from it
        // get this fragment's context rather than the bare host.
        return onGetLayoutInflater.cloneInContext((Context)FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
