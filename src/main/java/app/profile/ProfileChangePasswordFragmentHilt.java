package app.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.binding.LayoutBinding;
import app.components.GeneratedComponentManager;
import app.context.ContextUtils;
import app.hilt.ComponentContextWrapper;
import app.hilt.ComponentManager;
import app.providers.AppComponent;
import app.providers.ApplicationComponent;
import app.util.StringUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvozo.fragments.profile.ProfileChangePasswordFragment;

/**
 * Hilt base for ProfileChangePasswordFragment: wraps the context and fills the fragment's manager
 * fields once, on first attach.
 */
public abstract class ProfileChangePasswordFragmentHilt<B extends LayoutBinding>
        extends BaseFragment<B> implements GeneratedComponentManager {

    /** Context wrapper handed out by getContext(); created on first attach. */
    public ComponentContextWrapper baseContext;

    /** When set, getContext() keeps returning the wrapper while super.getContext() is null. */
    public boolean fixGetContext;

    /** Created lazily under componentLock. */
    public volatile ComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set before any field is assigned, so a later onAttach skips injection even if the first pass
     * threw partway.
     */
    public boolean hiltInjected = false;

    @Override
    public final Context getContext() {
        // An unattached fragment gets null, as a plain fragment would, unless shouldFixContext was
        // true when the wrapper was built.
        if (super.getContext() == null && !fixGetContext) {
            return null;
        }
        initBaseContext();

        return baseContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return StringUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initBaseContext();
        injectOnce();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper base = baseContext;
        // A null wrapper means this is the first attach. Otherwise the activity under the wrapper
        // must be this one, so a retained fragment re-attached elsewhere fails here.
        boolean attachedWithSameBase = base == null || ComponentManager.unwrapActivity(base) == activity;
        StringUtils.checkState(
                attachedWithSameBase,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );

        initBaseContext();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see the component wrapper instead of the bare
        // context.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {

        // The unlocked read skips the lock once the field is set; the locked read keeps two
        // threads from building two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initBaseContext() {
        if (baseContext == null) {
            Context ctx = super.getContext();
            baseContext = new ComponentContextWrapper(ctx, this);
            fixGetContext = ContextUtils.shouldFixContext(super.getContext());
        }
    }

    public final void injectOnce() {
        if (hiltInjected) return;
        hiltInjected = true;

        ProfileEntryPoint profileComponent = (ProfileEntryPoint) generatedComponent();
        // Throws ClassCastException unless this instance is a ProfileChangePasswordFragment.
        ProfileChangePasswordFragment frag = (ProfileChangePasswordFragment) this;
        AppComponent appComponent = (AppComponent) profileComponent;
        ApplicationComponent app = appComponent.applicationComponent;

        frag.preference = app.preferenceStore.get();
        frag.brazeManager = app.brazeManager.get();
        frag.branchManager = app.branchManager.get();
        frag.alchemerManager = app.alchemerManager.get();
        frag.deeplinkManager = app.deepLinkRouter.get();
        frag.filterManager = app.filterPrefs.get();
        // resolved but not stored on the fragment
        FirebaseAnalytics analytics = app.firebaseAnalytics.get();
        frag.firebaseManager = app.analyticsTracker.get();
        frag.wishlistManager = app.wishlistManager.get();
        frag.appManager = app.appManager.get();
        frag.storeManager = app.priceFormatter.get();
        frag.searchManager = app.searchManager.get();
    }
}
