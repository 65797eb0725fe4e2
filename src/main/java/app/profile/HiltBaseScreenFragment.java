/*
 * Hilt base for view-binding fragments. Attach builds a single context wrapper, then fills
 * BaseFragment's dependency fields once from the application component reached through the
 * fragment component. The component manager behind generatedComponent is built lazily with
 * double-checked locking, while the wrapper and the injection flag are set on the attach path.
 * getContext, the layout inflater and the view model factory all route through Hilt, so views and
 * view models see the wrapped context.
 */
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
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.viewbinding.ViewBinding;
import androidx.lifecycle.ViewModelProvider;


public abstract class HiltBaseScreenFragment<B extends ViewBinding>
        extends BaseFragment<B>
        implements GeneratedComponentManager<Object> {

    /**
     * Volatile, so the unlocked first read in generatedComponent sees a manager whose construction
     * has finished.
     */
    public volatile FragmentComponentManager componentManagerHolder;

    public final Object componentLock = new Object();

    public ContextWrapper componentManager;

    /**
     * Guards injectFields. The framework's onAttach(Context) calls onAttach(Activity) when an
     * activity hosts the fragment, so both overloads run and would otherwise inject twice.
     */
    public boolean injectionDone = false;

    public boolean usesParentContext;

    @Override
    public final Object generatedComponent() {
        if (componentManagerHolder == null) {
            // Only threads that saw null take the lock, and the inner check makes the first one to
            // enter the only creator.
            synchronized (componentLock) {
                if (componentManagerHolder == null) {
                    componentManagerHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerHolder.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null while detached unless the parent context is in use. Otherwise the ContextWrapper wrapper is
        // returned, never the plain context.
        if (super.getContext() == null && !usesParentContext) {
            return null;
        }
        ensureContext();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach must come first, or super.getContext() would still be null when
        // ensureContext reads it.
        super.onAttach(context);
        ensureContext();
        injectFields();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentManager;
        // Passes while no wrapper exists. Reattaching to another activity throws
        // IllegalStateException, because the wrapper was built for the first activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFields();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater receive the ContextWrapper wrapper as their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void ensureContext() {
        // Runs once per instance, so the base context captured here stays in use for later
        // attaches.
        if (componentManager == null) {
            componentManager =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFields() {
        if (!injectionDone) {
            // Set before the lookups, so an exception partway through leaves the remaining fields
            // unset, and injection is not retried.
            injectionDone = true;
            ReceiptRetryListener hiltBaseFragment_FragmentComponentBuilderEntryPoint =
                    (ReceiptRetryListener) generatedComponent();
            // Any subclass other than ProfileEditFragment throws ClassCastException here.
            BaseFragment fragment = (ProfileEditFragment) this;

            // Throws ClassCastException unless the component is also an AppComponent.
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
            // Only called; the instance it returns is not assigned to any field.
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
