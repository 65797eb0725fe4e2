/*
 * Connects a ProductFilterDialogFragment, a dialog fragment, to a Hilt component. The first call
 * to generatedComponent creates one FragmentComponentManager. Attaching wraps the host context
 * once and then assigns the dialog's filterManager from the singleton component, only once per
 * instance. getContext and the layout inflater return the wrapped context, and a second attach
 * from another activity is rejected.
 */
package app.hilt.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseDialogFragment;
import app.loyalty.FilterPrefs;
import app.providers.AppComponent;
import app.providers.ApplicationComponent;
import app.session.PreferenceStore2;

import com.alvozo.fragments.products.ProductFilterDialogFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.viewbinding.ViewBinding;

public abstract class ProductFilterDialogFragmentBase<B extends ViewBinding>
        extends BaseDialogFragment<B>
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile plus the lock below give a single FragmentComponentManager even under concurrent first
     * calls.
     */
    public volatile FragmentComponentManager componentManagerProvider;

    /**
     * Lock held only while componentManagerProvider is first created.
     */
    public final Object componentLock = new Object();

    /**
     * Host context wrapper, created by the first initializeComponentContext call and kept
     * afterwards.
     */
    public ContextWrapper componentManager;

    /**
     * Result of the FragmentGetContextFix check taken when the wrapper was made. When it is true,
     * getContext returns the wrapper even without a host context.
     */
    public boolean injected;

    /**
     * Set before the assignment in injectFields, so the two onAttach overloads together inject
     * only once.
     */
    public boolean injectionDone;

    public ProductFilterDialogFragmentBase() {
        injectionDone = false;
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked check skips synchronisation after creation, and the locked check stops a
        // second manager from being built.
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
        // Null comes back only when there is no host context and the flag is false. Otherwise the
        // wrapper is ensured and returned.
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

    public final void initializeComponentContext() {
        // Calls after the first, including those from getContext, reuse the same wrapper.
        if (componentManager == null) {
            Context context = super.getContext();
            componentManager = FragmentComponentManager.createContextWrapper(context, this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFields() {
        if (!injectionDone) {
            injectionDone = true;
            // The cast requires the runtime class to be ProductFilterDialogFragment, or the first
            // attach throws ClassCastException.
            ProductFilterDialogFragment fragment =
                    (ProductFilterDialogFragment) this;

            ProductFilterDialogFragmentComponent component =
                    (ProductFilterDialogFragmentComponent) generatedComponent();

            ApplicationComponent app =
                    ((AppComponent) component).singletonComponent;

            PreferenceStore2 preference =
                    (PreferenceStore2) app.preferenceStoreProvider.get();

            // filterManager is the only field of the dialog assigned here.
            fragment.filterManager = (FilterPrefs) app.filterPrefsProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // The superclass attach runs first, so the host context exists when the wrapper is built.
        super.onAttach(context);
        initializeComponentContext();
        injectFields();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater gives views inflated for this dialog the component-aware context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentManager;
        // The first attach passes because there is no wrapper yet. Later attaches must come from
        // the wrapper's own activity, or checkState throws.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );
        initializeComponentContext();
        injectFields();
    }
}
