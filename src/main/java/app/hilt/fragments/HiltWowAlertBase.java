package app.hilt.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.binding.LayoutBinding;
import app.engagement.BrazeManager;
import app.feedback.AlchemerManager;
import app.links.BranchManager;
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
import com.alvozo.fragments.products.WowAlertFragment;

// Hilt-generated base class.
public abstract class HiltWowAlertBase<B extends LayoutBinding> extends BaseFragment<B> implements m6.b_2 {
    public k6.j contextWrapper;

    public boolean contextWrapperInjected;
    /**
     * volatile so the double-checked creation in a() hands other threads a fully built manager.
     */
    public volatile k6.f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object a() {
        // Created lazily once; the second null check under componentLock stops two threads that
        // both saw null from each building one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null){
                    componentManager = new k6.f_2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final Context getContext() {
        // Returns null only while there is no base context and the flag is still false; otherwise
        // the cached wrapper is returned.
        if (super.getContext() == null && !contextWrapperInjected) {
            return null;
        }
        injectContextWrapper();
        return contextWrapper;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return n3.b_2.q(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContextWrapper();
        // Both onAttach overloads call this; the injected flag makes the second call a no-op.
        injectFields();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new k6.j is built for each inflater; the cached contextWrapper is not reused here.
        return inflater.cloneInContext(new k6.j(inflater, this));
    }

    public final void injectContextWrapper() {
        // Only the first call builds the wrapper, so a later base context is never picked up here.
        if (contextWrapper == null) {
            contextWrapper = new k6.j(super.getContext(), this);
            contextWrapperInjected = o3.b_2.s(super.getContext());
        }
    }

    public final void injectFields() {
        // The flag is set before any provider is called, so an exception partway through leaves
        // the remaining fields unset and they are not retried.
        if (!injected) {
            injected = true;
            WowAlertEntryPoint entryPoint = ((WowAlertEntryPoint) a());
            // Throws ClassCastException if a subclass other than WowAlertFragment extends this
            // base.
            BaseFragment injector = (WowAlertFragment) this;
            ApplicationComponent applicationComponent_ = ((AppComponent) entryPoint).applicationComponent;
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
        k6.j contextWrapper = this.contextWrapper;
        // Runs before injectContextWrapper, so it compares against the wrapper from an earlier
        // attach; on the first attach it is null and the check passes.
        n3.b_2.b(contextWrapper == null || k6.f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        injectContextWrapper();
        injectFields();
    }
}
