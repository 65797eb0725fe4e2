/*
 * Lazily builds a Hilt fragment component for a dialog fragment, wraps its context with one tied
 * to that component, and injects dependencies on attach. Both onAttach overloads call super first,
 * then injectContextWrapper and injectFragment; their null and flag checks make each step run once
 * per instance. Injection casts the fragment to ProductSortDialogFragment, so that is the only
 * subclass that can attach without a ClassCastException, and it assigns only filterManager.
 */
package app.hilt.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.BaseDialogFragment;
import app.loyalty.FilterPrefs;
import app.providers.AppComponent;
import app.providers.ApplicationComponent;
import app.session.PreferenceStore2;

import com.alvozo.fragments.products.ProductSortDialogFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.viewbinding.ViewBinding;

// Hilt-generated base class.
public abstract class HiltDialogFragmentBase<B extends ViewBinding> extends BaseDialogFragment<B> implements GeneratedComponentManager<Object> {
    /**
     * Built once from the first non-null base context, and returned by getContext from then on.
     */
    public ContextWrapper contextWrapper;

    /**
     * Copied from the FragmentGetContextFix flag. When true, getContext keeps returning the cached
     * wrapper even after the base context has gone null.
     */
    public boolean contextWrapperInjected;
    /**
     * volatile so the double-checked creation in generatedComponent() hands other threads a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set before any work, so a second onAttach call, or a throw midway, never repeats injection.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The unlocked check skips the lock once the manager exists; the locked check stops two
        // threads from each creating a manager.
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
        // Returns null before attach. After detach it also returns null, unless
        // contextWrapperInjected is set.
        if (super.getContext() == null && !contextWrapperInjected) {
            return null;
        }
        injectContextWrapper();
        return contextWrapper;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void injectContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextWrapperInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!injected) {
            injected = true;
            // The component must implement both DialogEntryPoint and AppComponent, or the casts
            // throw.
            DialogEntryPoint entryPoint = ((DialogEntryPoint) generatedComponent());
            BaseDialogFragment injector = (ProductSortDialogFragment) this;
            ApplicationComponent applicationComponent_ = ((AppComponent) entryPoint).applicationComponent;
            // resolved from the component but not kept on the fragment
            PreferenceStore2 preference = (PreferenceStore2) applicationComponent_.preferenceProvider.get();
            injector.filterManager = (FilterPrefs) applicationComponent_.filterManagerProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContextWrapper();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new ContextWrapper is built for each inflater; the cached contextWrapper is not reused here.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when a wrapper cached from an earlier attach belongs to a
        // different activity than the one now attaching.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        injectContextWrapper();
        injectFragment();
    }
}
