package app.profile;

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

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.b0_2;

/**
 * Builds its component holder lazily, serves a wrapped context, and injects fields once on attach.
 */
public abstract class HiltBaseScreenFragment<B extends P0.a_2>
        extends BaseFragment<B>
        implements m6.b_2 {

    public volatile k6.f_2 componentManagerHolder;

    public final Object componentLock = new Object();

    public k6.j componentManager;

    public boolean injectionDone = false;

    public boolean usesParentContext;

    @Override
    public final Object a() {
        // Double-checked locking. The volatile field publishes the holder to other threads, and
        // the lock ensures only one is built.
        if (componentManagerHolder == null) {
            synchronized (componentLock) {
                if (componentManagerHolder == null) {
                    componentManagerHolder = new k6.f_2(this);
                }
            }
        }
        return componentManagerHolder.a();
    }

    @Override
    public final Context getContext() {
        // Null while detached unless the parent context is in use. Otherwise the k6.j wrapper is
        // returned, never the plain context.
        if (super.getContext() == null && !usesParentContext) {
            return null;
        }
        ensureContext();
        return componentManager;
    }

    @Override
    public final b0_2 getDefaultViewModelProviderFactory() {
        return n3.b_2.q(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectFields();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        k6.j wrapper = componentManager;
        // A repeated attach must use the same activity the existing wrapper was built from.
        n3.b_2.b(wrapper == null || k6.f_2.c(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFields();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater receive the k6.j wrapper as their context.
        return layoutInflater.cloneInContext(new k6.j(layoutInflater, this));
    }

    public final void ensureContext() {
        // The wrapper and usesParentContext are set together, once, from the context at first
        // call.
        if (componentManager == null) {
            componentManager =
                    new k6.j(super.getContext(), this);
            usesParentContext = o3.b_2.s(super.getContext());
        }
    }

    public final void injectFields() {
        if (!injectionDone) {
            // Set before injecting, so the two onAttach overloads inject only once. If a provider
            // throws, it is not retried.
            injectionDone = true;
            ReceiptRetryListener hiltBaseFragment_FragmentComponentBuilderEntryPoint =
                    (ReceiptRetryListener) a();
            // Any subclass other than ProfileScreenFragment throws ClassCastException here.
            BaseFragment fragment = (ProfileScreenFragment) this;

            ApplicationComponent applicationComponent =
                    ((AppComponent) hiltBaseFragment_FragmentComponentBuilderEntryPoint).applicationComponent;

            fragment.preference =
                    (PreferenceStore2) applicationComponent.preferenceStoreProvider.get();
            fragment.brazeManager =
                    (BrazeManager) applicationComponent.brazeManagerProvider.get();
            fragment.branchManager =
                    (BranchManager) applicationComponent.branchManagerProvider.get();
            fragment.alchemerManager =
                    (AlchemerManager) applicationComponent.alchemerManagerProvider.get();
            fragment.deeplinkManager =
                    (DeepLinkRouter) applicationComponent.deepLinkRouterProvider.get();
            fragment.filterManager =
                    (FilterPrefs) applicationComponent.filterPrefsProvider.get();
            // Its result is not assigned.
            applicationComponent.firebaseAnalyticsProvider.get();
            fragment.firebaseManager =
                    (AnalyticsTracker) applicationComponent.analyticsTrackerProvider.get();
            fragment.wishlistManager =
                    (WishlistManager) applicationComponent.wishlistManagerProvider.get();
            fragment.appManager =
                    (AppManager) applicationComponent.appManagerProvider.get();
            fragment.storeManager =
                    (PriceFormatter) applicationComponent.priceFormatterProvider.get();
            fragment.searchManager =
                    (SearchManager) applicationComponent.searchManagerProvider.get();
        }
    }
}
