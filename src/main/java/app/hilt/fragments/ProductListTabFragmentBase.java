/*
 * Connects a ProductListTabFragment to a Hilt component. One FragmentComponentManager is created
 * lazily by generatedComponent. On attach, the host context is wrapped once and the tab fragment's
 * managers are filled from the singleton component, once per instance. The wrapped context is what
 * getContext and the layout inflater expose, and an attach from a different activity than the
 * first fails.
 */
package app.hilt.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.alchemer.AlchemerManager;
import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.braze.BrazeManager;
import app.branch.BranchManager;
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
import com.alvozo.fragments.products.ProductListTabFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.viewbinding.ViewBinding;

public abstract class ProductListTabFragmentBase<B extends ViewBinding>
        extends BaseFragment<B>
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile plus the lock below give a single FragmentComponentManager even under concurrent first
     * calls.
     */
    public volatile FragmentComponentManager componentManagerProvider;

    /**
     * Used only to serialise the first creation of the component manager.
     */
    public final Object componentLock = new Object();

    /**
     * Wrapper around the host context. It is created once and then kept by this fragment instance.
     */
    public ContextWrapper componentManager;

    /**
     * Holds the FragmentGetContextFix check taken at wrapper creation. When it is true, getContext
     * keeps returning the wrapper after the host context is gone.
     */
    public boolean injected;

    /**
     * Flipped before any field is assigned, so the onAttach(Context) and onAttach(Activity) paths
     * inject just once.
     */
    public boolean injectionDone;

    public ProductListTabFragmentBase() {
        injectionDone = false;
    }

    @Override
    public final Object generatedComponent() {
        // Once the manager is set, the unlocked read avoids the lock. The locked re-check stops
        // two racing threads from each building one.
        if (componentManagerProvider == null) {
            synchronized (componentLock) {
                if (componentManagerProvider == null) {
                    componentManagerProvider = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerProvider.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when no host context exists and the flag is false. Otherwise it
        // creates the wrapper if needed and returns it.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initializeComponentContext();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        // The superclass attach must come first, because the wrapper is built around
        // super.getContext().
        super.onAttach(context);
        initializeComponentContext();
        injectFields();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the component-aware context through the cloned
        // inflater.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }

    public final void initializeComponentContext() {
        // The first wrapper made, whether on attach or from getContext, is the one kept.
        if (componentManager == null) {
            Context context = super.getContext();
            componentManager = FragmentComponentManager.createContextWrapper(context, this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFields() {
        if (!injectionDone) {
            injectionDone = true;
            // This works only when the runtime class is ProductListTabFragment. Otherwise the
            // first attach throws ClassCastException.
            ProductListTabFragment fragment =
                    (ProductListTabFragment) this;

            ProductListTabComponent component =
                    (ProductListTabComponent) generatedComponent();

            // Every value below is fetched from the singleton component, so whether instances are
            // shared is up to each provider.
            ApplicationComponent app =
                    ((AppComponent) component).singletonComponent;

            fragment.preference = (PreferenceStore2) app.preferenceStoreProvider.get();

            fragment.brazeManager = (BrazeManager) app.brazeManagerProvider.get();

            fragment.branchManager = (BranchManager) app.branchManagerProvider.get();

            fragment.alchemerManager = (AlchemerManager) app.alchemerManagerProvider.get();

            fragment.deeplinkManager = (DeepLinkRouter) app.deepLinkRouterProvider.get();

            fragment.filterManager = (FilterPrefs) app.filterPrefsProvider.get();

            FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) app.firebaseAnalyticsProvider.get();

            fragment.firebaseManager = (AnalyticsTracker) app.analyticsTrackerProvider.get();

            fragment.wishlistManager = (WishlistManager) app.wishlistManagerProvider.get();

            fragment.appManager = (AppManager) app.appManagerProvider.get();

            fragment.storeManager = (PriceFormatter) app.priceFormatterProvider.get();

            fragment.searchManager = (SearchManager) app.searchManagerProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentManager;
        // No wrapper means this is the first attach, and the check passes. Afterwards the
        // wrapper's activity must be this activity, or checkState throws with the message shown.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );
        initializeComponentContext();
        injectFields();
    }
}
