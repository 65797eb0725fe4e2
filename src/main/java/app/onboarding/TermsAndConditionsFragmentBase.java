/*
 * Gives TermsAndConditionsFragment Hilt field injection and a component-aware context. Both
 * onAttach overloads call initContext, which wraps the host context once, then injectFields, which
 * pulls the component from generatedComponent and copies application-level dependencies into the
 * subclass's fields. getContext, the layout inflater and the default ViewModel factory are then
 * served through that component.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.providers.AppComponent;
import app.providers.ApplicationComponent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvozo.fragments.onboarding.TermsAndConditionsFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.viewbinding.ViewBinding;

public abstract class TermsAndConditionsFragmentBase<B extends ViewBinding>
    extends BaseFragment<B>
    implements GeneratedComponentManager<Object> {

  public ContextWrapper componentContext;

  /**
   * volatile so a thread that reads it non-null outside the lock also sees a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // The outer check skips locking once the manager exists; the inner check stops two racing
    // threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Null only when the host has no context and contextAvailable is false; once contextAvailable
    // is true, the cached wrapper is returned even after the host context is gone.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory receives the superclass default as its delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    // super.onAttach runs first so super.getContext() is set by the time initContext wraps it.
    super.onAttach(context);
    initContext();
    injectFields();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the clone see a context wrapper bound to this fragment.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  public final void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public boolean contextAvailable;

  public final void injectFields() {
    if (!injected) {
      // Set before any provider is read, so repeat attaches skip injection; if a provider throws,
      // the flag stays true and the later fields stay unset.
      injected = true;
      TermsAndConditionsFragment_GeneratedInjector injector = ((TermsAndConditionsFragment_GeneratedInjector) generatedComponent());
      // Throws ClassCastException unless this instance really is a TermsAndConditionsFragment.
      TermsAndConditionsFragment uncheckedThis = (TermsAndConditionsFragment) this;
      AppComponent appComponent = (AppComponent) injector;
      ApplicationComponent applicationComponent = appComponent.applicationComponent;

      uncheckedThis.preference = applicationComponent.preferenceProvider.get();
      uncheckedThis.brazeManager = applicationComponent.brazeManagerProvider.get();
      uncheckedThis.branchManager = applicationComponent.branchManagerProvider.get();
      uncheckedThis.alchemerManager = applicationComponent.alchemerManagerProvider.get();
      uncheckedThis.deeplinkManager = applicationComponent.deeplinkManagerProvider.get();
      uncheckedThis.filterManager = applicationComponent.filterManagerProvider.get();
      // Obtained but not stored on the fragment.
      FirebaseAnalytics firebaseAnalytics = applicationComponent.firebaseAnalyticsProvider.get();
      uncheckedThis.firebaseManager = applicationComponent.analyticsTrackerProvider.get();
      uncheckedThis.wishlistManager = applicationComponent.wishlistManagerProvider.get();
      uncheckedThis.appManager = applicationComponent.appManagerProvider.get();
      // storeManager is filled from priceFormatterProvider, so its declared type must accept that
      // provider's result.
      uncheckedThis.storeManager = applicationComponent.priceFormatterProvider.get();
      uncheckedThis.searchManager = applicationComponent.searchManagerProvider.get();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // An existing wrapper must belong to this same activity; otherwise the state check fails with
    // the given message before any re-wrapping or injection.
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectFields();
  }
}
