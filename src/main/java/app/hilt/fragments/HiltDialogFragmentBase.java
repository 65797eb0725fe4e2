package app.hilt.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.BaseDialogFragment;
import app.binding.LayoutBinding;
import app.loyalty.FilterPrefs;
import app.providers.AppComponent;
import app.providers.ApplicationComponent;
import app.session.PreferenceStore2;

import com.alvozo.fragments.products.ProductSortDialogFragment;

// Hilt-generated base class.
public abstract class HiltDialogFragmentBase<B extends LayoutBinding> extends BaseDialogFragment<B> implements m6.b_2 {
    /**
     * Built once by injectContextWrapper; later attaches keep this instance even if the base
     * context changes.
     */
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

    public final void injectContextWrapper() {
        // Only the first call builds the wrapper, so a later base context is never picked up here.
        if (contextWrapper == null) {
            contextWrapper = new k6.j(super.getContext(), this);
            contextWrapperInjected = o3.b_2.s(super.getContext());
        }
    }

    public final void injectFragment() {
        // The flag is set first, so both onAttach overloads can call this and fields are resolved
        // only once.
        if (!injected) {
            injected = true;
            DialogEntryPoint entryPoint = ((DialogEntryPoint) a());
            // Throws ClassCastException if a subclass other than ProductSortDialogFragment extends
            // this base.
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
        // A new k6.j is built for each inflater; the cached contextWrapper is not reused here.
        return inflater.cloneInContext(new k6.j(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        k6.j contextWrapper = this.contextWrapper;
        // Runs before injectContextWrapper, so it compares against the wrapper from an earlier
        // attach; on the first attach it is null and the check passes.
        n3.b_2.b(contextWrapper == null || k6.f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        injectContextWrapper();
        injectFragment();
    }
}
