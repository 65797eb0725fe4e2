/*
 * Gives AccountGetEmailFragment its Hilt wiring: a component manager created on first request, a
 * Context and LayoutInflater wrapped by FragmentComponentManager, a Hilt ViewModel factory, and
 * field injection from the application component. Both onAttach overloads let the superclass
 * attach first, then build the cached context wrapper and inject. The wrapper has to come after
 * super.onAttach because it wraps super.getContext(). The null check on contextWrapper and the
 * injected flag keep both steps to one run per instance, so a later attach reuses the first
 * wrapper and the first set of dependencies.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.alchemer.AlchemerManager;
import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.branch.BranchManager;
import app.loyalty.FilterPrefs;
import app.navigation.DeepLinkRouter;
import app.braze.BrazeManager;
import app.providers.AppComponent;
import app.providers.ApplicationComponent;
import app.session.PreferenceStore2;
import app.managers.AppManager;
import app.managers.PriceFormatter;
import app.managers.SearchManager;
import app.managers.WishlistManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvozo.fragments.onboarding.AccountGetEmailFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.viewbinding.ViewBinding;

/**
 * Hilt base of AccountGetEmailFragment: wraps the fragment's context and injects its dependencies once.
 */
public abstract class AccountEmailHiltBase<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManager<Object> {
   /**
    * Volatile so that the double-checked lock in generatedComponent() publishes a fully built FragmentComponentManager to other
    * threads.
    */
   public volatile FragmentComponentManager componentManager;
   /**
    * Built once by initContextWrapper and returned by getContext from then on; nothing here ever
    * sets it back to null.
    */
   public ContextWrapper contextWrapper;
   /**
    * Taken from FragmentGetContextFix when the wrapper is built; while it is true, getContext
    * keeps returning the wrapper even after super.getContext() has become null.
    */
   public boolean hasBaseContext;
   public final Object componentLock = new Object();
   /**
    * Set before any field is filled, so a second call to inject from the other onAttach overload
    * does nothing.
    */
   public boolean injected = false;

   @Override
   public final Object generatedComponent() {
      // Unlocked fast path; the second check inside the lock stops two threads that both saw null
      // from creating two managers.
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }
      // The manager supplies the component; inject casts it to AccountGetEmailComponent and then
      // to AppComponent, so the component has to implement both.
      return this.componentManager.generatedComponent();
   }

   @Override
   public final Context getContext() {
      // Example: before the first attach, super.getContext() is null and hasBaseContext is still
      // false, so null comes back; after attach, the cached wrapper is returned.
      if (super.getContext() == null && !this.hasBaseContext) {
         return null;
      } else {
         this.initContextWrapper();
         return (Context)this.contextWrapper;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onAttach(Context context) {
      // The superclass attaches first so that super.getContext(), which initContextWrapper wraps,
      // is already set.
      super.onAttach(context);
      this.initContextWrapper();
      this.inject();
   }

   /**
    * Each call wraps a new ContextWrapper around the inflater; unlike contextWrapper, it is not cached.
    */
   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // cloneInContext keeps the inflater's settings, but views it inflates get the Hilt wrapper
      // as their context.
      return inflater.cloneInContext((Context)(FragmentComponentManager.createContextWrapper(inflater, this)));
   }

   public final void initContextWrapper() {
      if (this.contextWrapper == null) {
         Context delegate = super.getContext();
         this.contextWrapper = FragmentComponentManager.createContextWrapper(delegate, this);
         this.hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public final void inject() {
      if (!this.injected) {
         this.injected = true;
         AccountGetEmailComponent component = (AccountGetEmailComponent)this.generatedComponent();
         // Throws ClassCastException if the concrete subclass is not AccountGetEmailFragment.
         BaseFragment fragment = (AccountGetEmailFragment)this;
         ApplicationComponent applicationComponent = ((AppComponent)component).applicationComponent;
         // Each BaseFragment field gets its value from the matching provider of the shared
         // application component.
         fragment.preference = (PreferenceStore2)applicationComponent.preferenceProvider.get();
         fragment.brazeManager = (BrazeManager)applicationComponent.brazeManagerProvider.get();
         fragment.branchManager = (BranchManager)applicationComponent.branchManagerProvider.get();
         fragment.alchemerManager = (AlchemerManager)applicationComponent.alchemerManagerProvider.get();
         fragment.deeplinkManager = (DeepLinkRouter)applicationComponent.deeplinkManagerProvider.get();
         fragment.filterManager = (FilterPrefs)applicationComponent.filterManagerProvider.get();
         FirebaseAnalytics analytics = (FirebaseAnalytics)applicationComponent.firebaseAnalyticsProvider.get();
         fragment.firebaseManager = (AnalyticsTracker)applicationComponent.firebaseManagerProvider.get();
         fragment.wishlistManager = (WishlistManager)applicationComponent.wishlistManagerProvider.get();
         fragment.appManager = (AppManager)applicationComponent.appManagerProvider.get();
         fragment.storeManager = (PriceFormatter)applicationComponent.storeManagerProvider.get();
         fragment.searchManager = (SearchManager)applicationComponent.searchManagerProvider.get();
      }
   }

   /**
    * When a wrapper already exists, the state check requires FragmentComponentManager.c of it to be the new activity
    * and fails otherwise, because the wrapper would not be rebuilt for a different one.
    */
   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.contextWrapper;
      Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      // Same order as the Context overload; on a repeat attach both calls leave the existing state
      // as it is.
      this.initContextWrapper();
      this.inject();
   }
}
