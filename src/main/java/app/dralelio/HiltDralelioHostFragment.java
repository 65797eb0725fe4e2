/*
 * Wires the fragment up on first attach. The path runs onAttach, then initializeComponentContext,
 * which wraps the host context once, then injectOnce, which calls generatedComponent and fills
 * eleven BaseFragment fields from the application component's providers. Two pieces of state are
 * shared: componentContext, returned afterwards by getContext, and the injected flag, which stops
 * any second injection. The view-model factory and the layout inflater are also routed through
 * this fragment's component.
 */
package app.dralelio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.BaseFragment;
import app.loyalty.FilterPrefs;
import app.navigation.DeepLinkRouter;
import app.providers.ApplicationComponent;
import app.providers.FragmentComponent;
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
 * Base for DralelioWinnersFragment. It wraps the context with this fragment's component and
 * fills the inherited BaseFragment fields once, on first attach. Any other subclass fails the cast
 * in injectOnce.
 */
public abstract class HiltDralelioHostFragment<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManager<Object> {
    /**
     * Created lazily under componentManagerLock. It is volatile so a thread that reads it as
     * non-null also sees it fully constructed.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Wrapper around the first attached context. It is never rebuilt, so onAttach(Activity) checks
     * that later attaches use the same activity.
     */
    public ContextWrapper componentContext;
    /**
     * Stays false until initializeComponentContext reads it from the host context, so getContext
     * returns null before the first attach.
     */
    public boolean disableGetContextFix;
    /**
     * Set before any provider is read, so the fields are filled at most once per instance.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The unlocked read skips the lock once the manager exists. The second check under the
        // lock stops racing threads from each creating one.
        if (generatedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no host context this returns null unless the flag is set; if it is set, the wrapper
        // from the first attach is still returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models are built from this fragment's component;
        // others fall back to the default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach comes first so super.getContext() is non-null when the wrapper is built.
        super.onAttach(context);
        initializeComponentContext();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated here get a new wrapper tied to this fragment, so they can reach its
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            // Built only once: every later call, including each getContext, keeps the first
            // wrapper and flag.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectOnce() {
        if (!injected) {
            injected = true;
            // HiltComponentMarker declares no members, so this cast only checks the type. The
            // FragmentComponent cast below is what reads applicationComponent, and either cast
            // failing throws ClassCastException.
            HiltComponentMarker component = (HiltComponentMarker) generatedComponent();
            BaseFragment fragment = (DralelioWinnersFragment) this;
            ApplicationComponent applicationComponent = ((FragmentComponent) component).applicationComponent;
            // Some names differ from their types: filterManager holds FilterPrefs, firebaseManager
            // an AnalyticsTracker, storeManager a PriceFormatter.
            fragment.filterManager = (FilterPrefs) applicationComponent.filterPrefsProvider.get();
            fragment.brazeManager = (BrazeManager) applicationComponent.brazeManagerProvider.get();
            fragment.branchManager = (BranchManager) applicationComponent.branchManagerProvider.get();
            fragment.alchemerManager = (AlchemerManager) applicationComponent.alchemerManagerProvider.get();
            fragment.deeplinkManager = (DeepLinkRouter) applicationComponent.deepLinkRouterProvider.get();
            fragment.preference = (PreferenceStore2) applicationComponent.preferenceStoreProvider.get();
            // Resolved but not stored
            FirebaseAnalytics analytics = (FirebaseAnalytics) applicationComponent.firebaseAnalyticsProvider.get();
            fragment.firebaseManager = (AnalyticsTracker) applicationComponent.analyticsTrackerProvider.get();
            fragment.wishlistManager = (WishlistManager) applicationComponent.wishlistManagerProvider.get();
            fragment.appManager = (AppManager) applicationComponent.appManagerProvider.get();
            fragment.searchManager = (SearchManager) applicationComponent.searchManagerProvider.get();
            fragment.storeManager = (PriceFormatter) applicationComponent.priceFormatterProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Passes on the first attach because componentContext is null. Attaching later to a
        // different activity throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Same steps as onAttach(Context); the null check and the injected flag make a repeat do
        // nothing.
        initializeComponentContext();
        injectOnce();
    }
}
