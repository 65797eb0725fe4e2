/*
 * Hilt wiring for a fragment: it creates this fragment's component on demand, serves a wrapped
 * context from getContext, and fills the shared BaseFragment dependencies from the application
 * component. Both onAttach overloads call super.onAttach, then initComponentContext, then
 * injectFragment, so the wrapper is built before any field is injected. The wrapper, the component
 * manager and the injected flag are each set once and never reset, so a later attach reuses them.
 * getDefaultViewModelProviderFactory and onGetLayoutInflater also pass this fragment to Hilt,
 * tying its ViewModels and inflated views to it.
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
 * Base for OrdersFragment2. It lazily creates its component and injects the BaseFragment fields
 * only on the first attach.
 */
public abstract class HiltComponentFragmentBase<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManager<Object>
{
    /**
     * Built on the first initComponentContext and returned by getContext after that; once set it
     * stays non-null for the fragment's life.
     */
    public ContextWrapper componentContext;
    /**
     * Written only in the same step that sets componentContext; when true, getContext keeps
     * returning the wrapper even after the host context has become null.
     */
    public boolean contextInjected;
    /**
     * Volatile, so a thread that reads a non-null value also sees a fully built manager; it is
     * only written while holding componentManagerLock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock;
    /**
     * Makes injectFragment run its body at most once, however many times the fragment is attached.
     */
    public boolean injected;
    
    public HiltComponentFragmentBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }
    
    @Override
    public final Object generatedComponent() {
        // The volatile field and the lock together ensure a single FragmentComponentManager is created,
        // whichever thread asks first.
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
        // A null host context means the fragment is not attached, and null is returned unless
        // contextInjected is set; in that case initComponentContext does nothing and the wrapper
        // cached on an earlier attach is returned.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        this.initComponentContext();
        return (Context)this.componentContext;
    }
    
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The factory BaseFragment would otherwise use is kept as the delegate, and this fragment
        // is passed so Hilt can build the ViewModels it provides.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    public final void initComponentContext() {
        // Reads super.getContext(), so it has to run after super.onAttach; any later call is a
        // no-op and keeps the first wrapper and its flag.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    public final void injectFragment() {
        if (!this.injected) {
            // The flag is set before the component is looked up, so if a cast below throws, a
            // later attach does not try the injection again.
            this.injected = true;
            final OrdersComponent ordersComponent = (OrdersComponent)this.generatedComponent();
            // The component must be an OrdersComponent, and only OrdersFragment2 may extend this
            // base, or the casts fail.
            final OrdersFragment2 ordersFragment = (OrdersFragment2)this;
            // Each dependency below comes from the application component reached through the
            // fragment component, each through its own provider's get().
            final ApplicationComponent applicationComponent = ((AppComponent)ordersComponent).applicationComponent;
            ((BaseFragment)ordersFragment).preference = (PreferenceStore2)applicationComponent.preferenceStoreProvider.get();
            ((BaseFragment)ordersFragment).brazeManager = (BrazeManager)applicationComponent.brazeManagerProvider.get();
            ((BaseFragment)ordersFragment).branchManager = (BranchManager)applicationComponent.branchManagerProvider.get();
            ((BaseFragment)ordersFragment).alchemerManager = (AlchemerManager)applicationComponent.alchemerManagerProvider.get();
            ((BaseFragment)ordersFragment).deeplinkManager = (DeepLinkRouter)applicationComponent.deepLinkRouterProvider.get();
            ((BaseFragment)ordersFragment).filterManager = (FilterPrefs)applicationComponent.filterPrefsProvider.get();
            applicationComponent.firebaseAnalyticsProvider.get();
            ((BaseFragment)ordersFragment).firebaseManager = (AnalyticsTracker)applicationComponent.analyticsTrackerProvider.get();
            ((BaseFragment)ordersFragment).wishlistManager = (WishlistManager)applicationComponent.wishlistManagerProvider.get();
            ((BaseFragment)ordersFragment).appManager = (AppManager)applicationComponent.appManagerProvider.get();
            ((BaseFragment)ordersFragment).storeManager = (PriceFormatter)applicationComponent.priceFormatterProvider.get();
            ((BaseFragment)ordersFragment).searchManager = (SearchManager)applicationComponent.searchManagerProvider.get();
        }
    }
    
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Captured before initComponentContext, so it holds the wrapper from any earlier attach;
        // on the first attach it is null and the check passes.
        final ContextWrapper componentContext = this.componentContext;
        // On a reattach, the activity behind the existing wrapper must be the same instance as the
        // one passed in; otherwise checkState throws IllegalStateException.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.injectFragment();
    }
    
    public final void onAttach(final Context context) {
        // Unlike the Activity overload, this path does not compare the new context with a wrapper
        // left from an earlier attach.
        super.onAttach(context);
        this.initComponentContext();
        this.injectFragment();
    }
    
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a context that wraps it for this fragment, so views it
        // inflates get a context tied to this fragment rather than the plain host.
        return onGetLayoutInflater.cloneInContext((Context)FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
