/*
 * Hilt support for a fragment: a component is made lazily for it, getContext hands out a wrapped
 * host context, and the common BaseFragment fields are filled from the application component. Each
 * onAttach overload runs super.onAttach first, then builds the wrapper, then injects, so injection
 * always follows the wrapper. The wrapper, the component manager and the injected flag are
 * assigned once and kept across reattaches. The ViewModel factory and layout inflater are routed
 * through Hilt with this fragment as the owner.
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
 * Base for DigitalReceiptFragment. It creates its component lazily and fills the BaseFragment fields
 * once, on the first attach.
 */
public abstract class HiltDepsFragmentBase<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManager<Object>
{
    /**
     * Holds the host context wrapped for this fragment; set on the first initComponentContext and
     * never cleared.
     */
    public ContextWrapper componentContext;
    /**
     * Assigned only next to componentContext; when true, getContext goes on returning the wrapper
     * after the fragment loses its host context.
     */
    public boolean contextInjected;
    /**
     * Volatile so that a non-null read also shows a fully built manager to other threads; assigned
     * only under componentManagerLock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock;
    /**
     * Keeps the injection in injectFragment to a single run across any number of attaches.
     */
    public boolean injected;
    
    public HiltDepsFragmentBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }
    
    @Override
    public final Object generatedComponent() {
        // Checked once without the lock and again inside it, so at most one
        // FragmentComponentManager is created even when two threads ask at once.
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
        // With no host context the fragment is detached, and null comes back unless
        // contextInjected is true, in which case the wrapper from an earlier attach is returned
        // unchanged.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        this.initComponentContext();
        return (Context)this.componentContext;
    }
    
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Keeps the superclass's default factory as the delegate and passes this fragment so Hilt
        // can create its own ViewModels.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    public final void initComponentContext() {
        // Depends on super.getContext(), so it must follow super.onAttach; repeat calls change
        // nothing, keeping the first wrapper and flag.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    public final void injectFragment() {
        if (!this.injected) {
            // Marked before the component lookup, so a throwing cast below leaves the fragment
            // flagged and no later attach retries.
            this.injected = true;
            final OrderViewHolder orderViewHolder = (OrderViewHolder)this.generatedComponent();
            // Only DigitalReceiptFragment may extend this base, and the component must be an
            // OrderViewHolder, or the casts throw.
            final DigitalReceiptFragment receiptFragment = (DigitalReceiptFragment)this;
            // Every dependency below is read from the application component inside the fragment
            // component, through that provider's get().
            final ApplicationComponent applicationComponent = ((AppComponent)orderViewHolder).applicationComponent;
            ((BaseFragment)receiptFragment).preference = (PreferenceStore2)applicationComponent.preferenceStoreProvider.get();
            ((BaseFragment)receiptFragment).brazeManager = (BrazeManager)applicationComponent.brazeManagerProvider.get();
            ((BaseFragment)receiptFragment).branchManager = (BranchManager)applicationComponent.branchManagerProvider.get();
            ((BaseFragment)receiptFragment).alchemerManager = (AlchemerManager)applicationComponent.alchemerManagerProvider.get();
            ((BaseFragment)receiptFragment).deeplinkManager = (DeepLinkRouter)applicationComponent.deepLinkRouterProvider.get();
            ((BaseFragment)receiptFragment).filterManager = (FilterPrefs)applicationComponent.filterPrefsProvider.get();
            applicationComponent.firebaseAnalyticsProvider.get();
            ((BaseFragment)receiptFragment).firebaseManager = (AnalyticsTracker)applicationComponent.analyticsTrackerProvider.get();
            ((BaseFragment)receiptFragment).wishlistManager = (WishlistManager)applicationComponent.wishlistManagerProvider.get();
            ((BaseFragment)receiptFragment).appManager = (AppManager)applicationComponent.appManagerProvider.get();
            ((BaseFragment)receiptFragment).storeManager = (PriceFormatter)applicationComponent.priceFormatterProvider.get();
            ((BaseFragment)receiptFragment).searchManager = (SearchManager)applicationComponent.searchManagerProvider.get();
        }
    }
    
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Taken before initComponentContext, so it is the wrapper from an earlier attach, or null
        // on the first one, which passes the check.
        final ContextWrapper componentContext = this.componentContext;
        // On a reattach the existing wrapper's activity has to be the exact instance passed in, or
        // checkState throws IllegalStateException.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.injectFragment();
    }
    
    public final void onAttach(final Context context) {
        // This overload makes no comparison with an earlier wrapper, unlike the Activity one.
        super.onAttach(context);
        this.initComponentContext();
        this.injectFragment();
    }
    
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a context that wraps it for this fragment, so inflated views
        // get a context tied to this fragment instead of the bare host.
        return onGetLayoutInflater.cloneInContext((Context)FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
