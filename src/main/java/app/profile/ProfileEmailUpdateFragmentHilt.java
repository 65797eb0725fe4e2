/*
 * Gives ProfileEmailUpdateFragment its Hilt wiring: a context wrapper made on first attach, a
 * fragment component created on demand, and field injection from the application component. Both
 * onAttach overloads run the same wrapper-then-inject sequence, and guards make each step happen
 * once. getContext, onGetLayoutInflater and the view-model factory expose Hilt-aware versions of
 * what BaseFragment supplies.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.providers.AppComponent;
import app.providers.ApplicationComponent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvozo.fragments.profile.ProfileEmailUpdateFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.viewbinding.ViewBinding;

/**
 * Subclasses must be ProfileEmailUpdateFragment, since injectOnce casts this to it and throws
 * ClassCastException for any other type.
 */
public abstract class ProfileEmailUpdateFragmentHilt<B extends ViewBinding>
        extends BaseFragment<B> implements GeneratedComponentManager<Object> {

    /** Context wrapper handed out by getContext(); created on first attach. */
    public ContextWrapper baseContext;

    /** When set, getContext() keeps returning the wrapper while super.getContext() is null. */
    public boolean fixGetContext;

    /** Created lazily under componentLock. */
    public volatile FragmentComponentManager componentManager;

    /**
     * Shared lock for generatedComponent; final so all threads see the same monitor.
     */
    public final Object componentLock = new Object();

    /**
     * Flipped before injecting, so the second onAttach callback returns at once.
     */
    public boolean hiltInjected = false;

    @Override
    public final Context getContext() {
        // Returns null while detached, except when fixGetContext is set; then the stale wrapper is
        // handed out.
        if (super.getContext() == null && !fixGetContext) {
            return null;
        }
        initBaseContext();

        return baseContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        // androidx calls onAttach(Activity) from this super call for activity hosts, so
        // initialization may already be done; both steps below are idempotent.
        super.onAttach(context);
        initBaseContext();
        injectOnce();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper base = baseContext;
        // True on the first attach, or when re-attaching to the same activity; a different
        // activity fails the check, since the old wrapper would otherwise stay in use.
        boolean attachedWithSameBase = base == null || FragmentComponentManager.findActivity(base) == activity;
        Preconditions.checkState(
                attachedWithSameBase,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );

        initBaseContext();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {

        // Volatile read first to avoid locking once the manager exists; the second check under the
        // lock keeps it to one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initBaseContext() {
        if (baseContext == null) {
            Context ctx = super.getContext();
            baseContext = FragmentComponentManager.createContextWrapper(ctx, this);
            // Evaluated once with the wrapper; true, meaning the fix is disabled, keeps getContext
            // returning the wrapper after detach.
            fixGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectOnce() {
        if (hiltInjected) return;
        hiltInjected = true;

        // The component must implement this entry-point type and AppComponent; otherwise the casts
        // throw ClassCastException.
        EmailUpdateComponent profileComponent = (EmailUpdateComponent) generatedComponent();
        ProfileEmailUpdateFragment frag = (ProfileEmailUpdateFragment) this;
        AppComponent appComponent = (AppComponent) profileComponent;
        ApplicationComponent app = appComponent.applicationComponent;

        // One get() per provider; pairings follow the code rather than names, e.g. firebaseManager
        // comes from analyticsTrackerProvider.
        frag.preference = app.preferenceStoreProvider.get();
        frag.brazeManager = app.brazeManagerProvider.get();
        frag.branchManager = app.branchManagerProvider.get();
        frag.alchemerManager = app.alchemerManagerProvider.get();
        frag.deeplinkManager = app.deepLinkRouterProvider.get();
        frag.filterManager = app.filterPrefsProvider.get();
        // resolved but not stored on the fragment
        FirebaseAnalytics analytics = app.firebaseAnalyticsProvider.get();
        frag.firebaseManager = app.analyticsTrackerProvider.get();
        frag.wishlistManager = app.wishlistManagerProvider.get();
        frag.appManager = app.appManagerProvider.get();
        frag.storeManager = app.priceFormatterProvider.get();
        frag.searchManager = app.searchManagerProvider.get();
    }
}
