package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.b0_2;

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

/**
 * Wraps the context and inflater for dependency injection and fills the fragment's fields once on
 * the first attach.
 */
public abstract class InjectableChangeStoreLocatorFragment<B extends P0.a_2> extends BaseFragment<B> implements m6.b_2 {
    public k6.j componentContext;
    public boolean contextFallback;
    public volatile k6.f_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * Double-checked locking creates the manager at most once, and the volatile field makes it
     * visible to other threads without taking the lock.
     */
    @Override
    public final Object a() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new k6.f_2(this);
                }
            }
        }
        return this.componentManager.a();
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null unless the fallback flag was set. Otherwise it builds
        // the wrapper if needed.
        if (super.getContext() == null && !this.contextFallback) {
            return null;
        }
        initializeContext();
        return this.componentContext;
    }

    @Override
    public final b0_2 getDefaultViewModelProviderFactory() {
        return n3.b_2.q(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        k6.j context = this.componentContext;
        // Fails when a re-attach brings a different activity than the wrapper holds, as happens
        // with a retained fragment.
        n3.b_2.b(context == null || k6.f_2.c(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get the wrapped context, so they see the same component as the fragment.
        return onGetLayoutInflater.cloneInContext(new k6.j(onGetLayoutInflater, this));
    }

    /**
     * Built only once, so a later attach reuses the first wrapper, which is why onAttach(Activity)
     * checks that the activity matches.
     */
    public final void initializeContext() {
        if (this.componentContext == null) {
            this.componentContext = new k6.j(super.getContext(), this);
            this.contextFallback = o3.b_2.s(super.getContext());
        }
    }

    public final void injectFragment() {
        // Both onAttach overloads call this, and the flag makes sure fields are filled only once.
        if (!this.injected) {
            this.injected = true;
            AccountRepository accountRepository = (AccountRepository) a();
            // Throws ClassCastException if a subclass other than ChangeStoreLocatorFragment
            // extends this.
            BaseFragment fragment = (ChangeStoreLocatorFragment) this;
            ApplicationComponent applicationComponent = ((AppComponent) accountRepository).applicationComponent;
            fragment.deepLinkRouter = (DeepLinkRouter) applicationComponent.deepLinkRouterProvider.get();
            fragment.brazeManager = (BrazeManager) applicationComponent.brazeManagerProvider.get();
            fragment.branchManager = (BranchManager) applicationComponent.branchManagerProvider.get();
            fragment.alchemerManager = (AlchemerManager) applicationComponent.alchemerManagerProvider.get();
            fragment.preferenceStore = (PreferenceStore2) applicationComponent.preferenceStoreProvider.get();
            fragment.filterPrefs = (FilterPrefs) applicationComponent.filterPrefsProvider.get();
            FirebaseAnalytics analytics = (FirebaseAnalytics) applicationComponent.firebaseAnalyticsProvider.get();
            fragment.analyticsTracker = (AnalyticsTracker) applicationComponent.analyticsTrackerProvider.get();
            fragment.appManager = (AppManager) applicationComponent.appManagerProvider.get();
            fragment.priceFormatter = (PriceFormatter) applicationComponent.priceFormatterProvider.get();
            fragment.searchManager = (SearchManager) applicationComponent.searchManagerProvider.get();
            fragment.wishlistManager = (WishlistManager) applicationComponent.wishlistManagerProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectFragment();
    }
}
