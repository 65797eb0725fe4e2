package app.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.binding.LayoutBinding;
import app.components.GeneratedComponentManager;
import app.di.ComponentContextWrapper;
import app.di.ComponentManager;
import app.helpers.ContextUtils;
import app.providers.AppComponent;
import app.providers.ApplicationComponent;
import app.utils.StringUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvozo.fragments.onboarding.SuccessCreateAccountFragment;

/**
 * Wraps this fragment's context and fills its fields from the application component, once, on
 * first attach.
 */
public abstract class SuccessCreateAccountFragmentBase<B extends LayoutBinding>
    extends BaseFragment<B>
    implements GeneratedComponentManager {

  public ComponentContextWrapper componentContext;

  public volatile ComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked under a lock on a volatile field, so there is at most one manager per
    // fragment.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ComponentManager(this);
        }
      }
    }
    return componentManager.getGeneratedComponent();
  }

  @Override
  public final Context getContext() {
    // Null only while no host context exists and contextAvailable is false; otherwise returns the
    // first wrapper, even after detach.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return StringUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    // Super runs first, so initContext wraps a non-null host context.
    super.onAttach(context);
    initContext();
    injectFields();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a wrapper context that refers back to this fragment.
    return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
  }

  public final void initContext() {
    // Runs once; later attaches keep this wrapper and this contextAvailable value.
    if (componentContext == null) {
      componentContext = new ComponentContextWrapper(super.getContext(), this);
      contextAvailable = ContextUtils.hasContext(super.getContext());
    }
  }

  public boolean contextAvailable;

  public final void injectFields() {
    if (!injected) {
      // Set before injecting so the other onAttach overload skips; a failing provider is not
      // retried.
      injected = true;
      SuccessCreateAccountFragment_GeneratedInjector injector = ((SuccessCreateAccountFragment_GeneratedInjector) generatedComponent());
      SuccessCreateAccountFragment uncheckedThis = (SuccessCreateAccountFragment) this;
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
      uncheckedThis.analyticsTracker = applicationComponent.analyticsTrackerProvider.get();
      uncheckedThis.wishlistManager = applicationComponent.wishlistManagerProvider.get();
      uncheckedThis.appManager = applicationComponent.appManagerProvider.get();
      uncheckedThis.storeManager = applicationComponent.priceFormatterProvider.get();
      uncheckedThis.searchManager = applicationComponent.searchManagerProvider.get();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ComponentContextWrapper wrapperContext = componentContext;
    // Fails if an earlier wrapper belongs to another activity; runs before initContext, which
    // would keep the old one.
    StringUtils.checkState(wrapperContext == null || ComponentManager.unwrapActivity(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectFields();
  }
}
