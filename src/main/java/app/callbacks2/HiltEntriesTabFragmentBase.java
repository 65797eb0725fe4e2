/*
 * Lazily builds a Hilt component for its fragment, returns a wrapped host context from getContext,
 * and injects the common BaseFragment dependencies from the application component. Attachment runs
 * super.onAttach, then initComponentContext, then injectFragment, so the wrapper is there before
 * injection. The wrapper, the component manager and the injected flag are set a single time and
 * survive reattaching. ViewModel creation and layout inflation are passed through Hilt with this
 * fragment as owner.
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

import com.alvozo.fragments.entries.EntriesTabFragment;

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
 * Only an EntriesTabFragment may extend this, and its generated component must be a
 * ProductCheckAvailabilityComponent that is also an AppComponent, since injectFragment casts to
 * each and would throw ClassCastException otherwise.
 */
public abstract class HiltEntriesTabFragmentBase<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManager<Object>
{
    /**
     * Host context wrapped for this fragment, created on the first initComponentContext and kept
     * from then on.
     */
    public ContextWrapper componentContext;
    /**
     * Set together with componentContext only; while true, getContext still returns the wrapper
     * once the host context is gone.
     */
    public boolean contextInjected;
    /**
     * Volatile so any thread reading it non-null also sees the manager fully built; only assigned
     * under componentManagerLock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock;
    /**
     * Limits the injection in injectFragment to one run, no matter how often the fragment
     * attaches.
     */
    public boolean injected;
    
    public HiltEntriesTabFragmentBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }
    
    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field means at most one FragmentComponentManager is
        // created, even across threads.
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
        // A null host context means detached, and the result is null unless contextInjected is
        // true; then the wrapper cached from an earlier attach is returned.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        this.initComponentContext();
        return (Context)this.componentContext;
    }
    
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this fragment to Hilt and keeps the superclass default factory as the delegate,
        // so Hilt can supply the fragment's ViewModels.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    public final void initComponentContext() {
        if (this.componentContext == null) {
            // Uses super.getContext(), so it must come after super.onAttach; once componentContext
            // is set, later calls do nothing and the first wrapper and flag stay.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    public final void injectFragment() {
        if (!this.injected) {
            // Set before the component is fetched, so if a cast below throws, injection is not
            // attempted again on a later attach.
            this.injected = true;
            final ProductCheckAvailabilityComponent productCheckAvailabilityComponent = (ProductCheckAvailabilityComponent)this.generatedComponent();
            final EntriesTabFragment entriesTabFragment = (EntriesTabFragment)this;
            // Each dependency below is pulled from the application component held by the fragment
            // component, one provider's get() per field.
            final ApplicationComponent applicationComponent = ((AppComponent)productCheckAvailabilityComponent).applicationComponent;
            ((BaseFragment)entriesTabFragment).preference = (PreferenceStore2)applicationComponent.preferenceStoreProvider.get();
            ((BaseFragment)entriesTabFragment).brazeManager = (BrazeManager)applicationComponent.brazeManagerProvider.get();
            ((BaseFragment)entriesTabFragment).branchManager = (BranchManager)applicationComponent.branchManagerProvider.get();
            ((BaseFragment)entriesTabFragment).alchemerManager = (AlchemerManager)applicationComponent.alchemerManagerProvider.get();
            ((BaseFragment)entriesTabFragment).deeplinkManager = (DeepLinkRouter)applicationComponent.deepLinkRouterProvider.get();
            ((BaseFragment)entriesTabFragment).filterManager = (FilterPrefs)applicationComponent.filterPrefsProvider.get();
            applicationComponent.firebaseAnalyticsProvider.get();
            ((BaseFragment)entriesTabFragment).firebaseManager = (AnalyticsTracker)applicationComponent.analyticsTrackerProvider.get();
            ((BaseFragment)entriesTabFragment).wishlistManager = (WishlistManager)applicationComponent.wishlistManagerProvider.get();
            ((BaseFragment)entriesTabFragment).appManager = (AppManager)applicationComponent.appManagerProvider.get();
            ((BaseFragment)entriesTabFragment).storeManager = (PriceFormatter)applicationComponent.priceFormatterProvider.get();
            ((BaseFragment)entriesTabFragment).searchManager = (SearchManager)applicationComponent.searchManagerProvider.get();
        }
    }
    
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Read before initComponentContext, so it holds the wrapper from any earlier attach; null
        // on the first attach, which lets the check pass.
        final ContextWrapper componentContext = this.componentContext;
        // When reattaching, the activity behind the existing wrapper must be the same instance as
        // the argument, or checkState throws IllegalStateException.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.injectFragment();
    }
    
    public final void onAttach(final Context context) {
        // No comparison with an earlier wrapper is made on this path, in contrast to the Activity
        // overload.
        super.onAttach(context);
        this.initComponentContext();
        this.injectFragment();
    }
    
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Returns a clone of the inflater whose context wraps it for this fragment, so inflated
        // views get a context tied to this fragment rather than the plain host.
        return onGetLayoutInflater.cloneInContext((Context)FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
