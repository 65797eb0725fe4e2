/*
 * Lazily builds a Hilt fragment component for the wish-list fragment, replaces its context with a
 * component-aware wrapper, and fills its inherited BaseFragment fields on attach.
 * generatedComponent creates the FragmentComponentManager under a lock, and getContext and
 * onGetLayoutInflater hand out wrappers built from it. Both onAttach overloads run super, then
 * injectContextWrapper, then injectFields. The null check and the injected flag limit each of
 * those steps to a single run per instance. injectFields reads every dependency from the
 * ApplicationComponent's providers.
 */
package app.hilt.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.braze.BrazeManager;
import app.alchemer.AlchemerManager;
import app.branch.BranchManager;
import app.loyalty.FilterPrefs;
import app.managers.AppManager;
import app.managers.PriceFormatter;
import app.managers.SearchManager;
import app.managers.WishlistManager;
import app.providers.AppComponent;
import app.providers.ApplicationComponent;
import app.session.PreferenceStore2;
import app.navigation.DeepLinkRouter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvozo.fragments.products.WishListFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.viewbinding.ViewBinding;

// Hilt-generated base class.
public abstract class HiltWishListBase<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManager<Object> {
    /**
     * Stays null until attach supplies a base context. Once set it is never replaced, so later
     * attaches reuse it.
     */
    public ContextWrapper contextWrapper;

    /**
     * Taken from FragmentGetContextFix when the wrapper is made. True lets getContext return the
     * cached wrapper after the base context is gone.
     */
    public boolean contextWrapperInjected;
    /**
     * volatile so the double-checked creation in generatedComponent() hands other threads a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Flipped before injection starts, so repeated onAttach calls inject only the first time.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the lock is taken only while the manager is still null.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null){
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextWrapperInjected) {
            return null;
        }
        injectContextWrapper();
        return contextWrapper;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply view models scoped to this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContextWrapper();
        injectFields();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new ContextWrapper is built for each inflater; the cached contextWrapper is not reused here.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void injectContextWrapper() {
        if (contextWrapper == null) {
            // Uses super.getContext() directly to avoid recursing into the overridden getContext,
            // which itself calls this method.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextWrapperInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFields() {
        if (!injected) {
            injected = true;
            // The component is cast straight to AppComponent; a component of any other type throws
            // ClassCastException.
            Object entryPoint = generatedComponent();
            // Only a WishListFragment instance gets past this cast.
            BaseFragment injector = (WishListFragment) this;
            ApplicationComponent applicationComponent_ = ((AppComponent) entryPoint).applicationComponent;
            // Each provider's get() supplies one field; the provider decides whether a fresh or a
            // shared instance comes back.
            injector.preference = (PreferenceStore2) applicationComponent_.preferenceProvider.get();
            injector.brazeManager = (BrazeManager) applicationComponent_.brazeManagerProvider.get();
            injector.branchManager = (BranchManager) applicationComponent_.branchManagerProvider.get();
            injector.alchemerManager = (AlchemerManager) applicationComponent_.alchemerManagerProvider.get();
            injector.deeplinkManager = (DeepLinkRouter) applicationComponent_.deeplinkManagerProvider.get();
            injector.filterManager = (FilterPrefs) applicationComponent_.filterManagerProvider.get();
            // resolved from the component but not kept on the fragment
            FirebaseAnalytics fireBaseManager = (FirebaseAnalytics) applicationComponent_.fireBaseManagerProvider.get();
            injector.firebaseManager = (AnalyticsTracker) applicationComponent_.firebaseManagerProvider.get();
            injector.wishlistManager = (WishlistManager) applicationComponent_.wishlistManagerProvider.get();
            injector.appManager = (AppManager) applicationComponent_.appManagerProvider.get();
            injector.storeManager = (PriceFormatter) applicationComponent_.storeManagerProvider.get();
            injector.searchManager = (SearchManager) applicationComponent_.searchManagerProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper left from an earlier attach must resolve to this same activity, or checkState
        // throws IllegalStateException.
        ContextWrapper contextWrapper = this.contextWrapper;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        injectContextWrapper();
        injectFields();
    }
}
