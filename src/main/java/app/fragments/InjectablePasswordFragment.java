/*
 * Hooks the UpdatePasswordFragment subclass into Hilt dependency injection. A
 * FragmentComponentManager is created lazily and supplies the component. The fragment's context
 * and layout inflater are wrapped so that work done through them reaches that component. On
 * attach, the concrete fragment's fields are filled from the application component's providers.
 * Both onAttach overloads call initComponentContext and then injectFragment. The wrapper and the
 * injection are each done at most once per instance, even when both overloads run for the same
 * attach.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvozo.fragments.home.UpdatePasswordFragment;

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

public abstract class InjectablePasswordFragment<B extends ViewBinding>
extends BaseFragment<B>
implements GeneratedComponentManager<Object> {
    /**
     * Stays null until the first generatedComponent call. It is volatile so the double-checked
     * lock there hands other threads a fully constructed manager.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    /**
     * Guards only the creation of the component manager and no other state.
     */
    public final Object componentLock = new Object();
    /**
     * Set before any provider lookup, so a second onAttach call on this instance returns at once
     * from injectFragment.
     */
    public boolean injected = false;
    /**
     * Created once from the host context that is current at that moment, and returned by
     * getContext from then on.
     */
    public ContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper even after the host context has become
     * null.
     */
    public boolean contextReady;

    @Override
    public final Object generatedComponent() {
        // The unlocked check keeps later calls from taking the lock. The second check inside the
        // lock stops two threads from each creating a manager.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and contextReady is false. In every
        // other case the caller gets the wrapper, not the raw host context.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        this.initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is placed over the default one, so view models requested from this
        // fragment can be created with injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentContext();
        this.injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a context wrapped around the fragment, so inflated views
        // resolve the fragment's component rather than only the activity's.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // Calls super.getContext() rather than getContext(): the override calls back into this
            // method, so using it here would loop.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            // Both casts throw ClassCastException unless this instance is an
            // UpdatePasswordFragment whose component is an AppComponent.
            UpdatePasswordComponent updatePasswordComponent = (UpdatePasswordComponent) this.generatedComponent();
            UpdatePasswordFragment updatePasswordFragment = (UpdatePasswordFragment) this;
            AppComponent appComponent = (AppComponent) updatePasswordComponent;
            // Every dependency below comes from a provider on the shared application component,
            // and each one is fetched once per fragment instance.
            ApplicationComponent applicationComponent = appComponent.applicationComponent;
            updatePasswordFragment.preference = (PreferenceStore2) applicationComponent.preferenceStoreProvider.get();
            updatePasswordFragment.brazeManager = (BrazeManager) applicationComponent.brazeManagerProvider.get();
            updatePasswordFragment.branchManager = (BranchManager) applicationComponent.branchManagerProvider.get();
            updatePasswordFragment.alchemerManager = (AlchemerManager) applicationComponent.alchemerManagerProvider.get();
            updatePasswordFragment.deeplinkManager = (DeepLinkRouter) applicationComponent.deepLinkRouterProvider.get();
            updatePasswordFragment.filterManager = (FilterPrefs) applicationComponent.filterPrefsProvider.get();
            // The analytics instance is resolved but not injected into the fragment
            FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) applicationComponent.firebaseAnalyticsProvider.get();
            updatePasswordFragment.firebaseManager = (AnalyticsTracker) applicationComponent.analyticsTrackerProvider.get();
            updatePasswordFragment.wishlistManager = (WishlistManager) applicationComponent.wishlistManagerProvider.get();
            updatePasswordFragment.appManager = (AppManager) applicationComponent.appManagerProvider.get();
            updatePasswordFragment.storeManager = (PriceFormatter) applicationComponent.priceFormatterProvider.get();
            updatePasswordFragment.searchManager = (SearchManager) applicationComponent.searchManagerProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes on the first attach, when the wrapper is still null, and on a re-attach to the
        // same activity. Any other activity makes checkState throw IllegalStateException.
        boolean sameActivity = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // If onAttach(Context) has already run, these two calls do nothing because of the null
        // check and the injected flag.
        this.initComponentContext();
        this.injectFragment();
    }
}
