package app.activity;

import android.os.Bundle;

import androidx.lifecycle.b0_2;

import app.base.BaseActivity;

import com.alvozo.activity.HomeActivity;
import com.alvozo.activity.LauncherActivity;
import com.alvozo.activity.OnBoardingActivity;

import common.StringUtils;

import extras.CreationExtras;

import generated.GeneratedComponentManager;

import inject.ContextInjector;

import managers.ActivityComponentManager;

/**
 * Shared base for the launcher, onboarding and home activities. The variant picks which activity
 * the context injector is bound to. The component manager is created lazily, once per instance.
 */
public abstract class BaseInjectedActivity extends BaseActivity implements GeneratedComponentManager {
    public com.bumptech.glide.f_2 savedStateHolder;
    public volatile ActivityComponentManager componentManager;
    public final int variant;
    public final Object lock;
    public boolean injected;

    public BaseInjectedActivity(int variant) {
        this.variant = variant;
        // The variant must match the concrete subclass. Each branch casts this, so a mismatch
        // throws ClassCastException while the activity is being constructed.
        switch (variant) {
            case 1:
                this.lock = new Object();
                this.injected = false;
                // The injector listener runs when the activity's context becomes available. It is
                // registered here so it is in place before that happens.
                addOnContextAvailableListener(new ContextInjector((LauncherActivity) this, 2));
                return;
            case 2:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ContextInjector((OnBoardingActivity) this, 4));
                return;
            default:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new ContextInjector((HomeActivity) this, 1));
        }
    }

    /**
     * Every variant returns the component from the same lazily created manager.
     */
    @Override
    public final Object generatedComponent() {
        switch (this.variant) {
            case 0:
                return getComponentManager().generatedComponent();
            case 1:
                return getComponentManager().generatedComponent();
            default:
                return getComponentManager().generatedComponent();
        }
    }

    /**
     * Every variant wraps the superclass's default factory the same way.
     */
    @Override
    public final b0_2 getDefaultViewModelProviderFactory() {
        switch (this.variant) {
            case 0:
                return StringUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return StringUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return StringUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * All branches call super.onCreate first, then attach the default view model creation extras
     * to the saved state holder.
     */
    @Override
    public void onCreate(Bundle bundle) {
        switch (this.variant) {
            case 0:
                super.onCreate(bundle);
                // Only when the application itself implements GeneratedComponentManager is the
                // holder fetched. Otherwise savedStateHolder stays null, and onDestroy then skips
                // the clear.
                if (getApplication() instanceof GeneratedComponentManager) {
                    com.bumptech.glide.f_2 holder = getComponentManager().savedStateHolder();
                    this.savedStateHolder = holder;
                    // Extras are filled only when b is still null, so a value already present is
                    // kept.
                    if (((CreationExtras) holder.b) == null) {
                        holder.b = getDefaultViewModelCreationExtras();
                    }
                    return;
                }
                return;
            case 1:
                super.onCreate(bundle);
                if (getApplication() instanceof GeneratedComponentManager) {
                    com.bumptech.glide.f_2 holder = getComponentManager().savedStateHolder();
                    this.savedStateHolder = holder;
                    if (((CreationExtras) holder.b) == null) {
                        holder.b = getDefaultViewModelCreationExtras();
                    }
                    return;
                }
                return;
            default:
                super.onCreate(bundle);
                if (getApplication() instanceof GeneratedComponentManager) {
                    com.bumptech.glide.f_2 holder = getComponentManager().savedStateHolder();
                    this.savedStateHolder = holder;
                    if (((CreationExtras) holder.b) == null) {
                        holder.b = getDefaultViewModelCreationExtras();
                    }
                    return;
                }
                return;
        }
    }

    /**
     * After super.onDestroy, b is cleared so the holder no longer keeps this activity's extras.
     */
    @Override
    public void onDestroy() {
        switch (this.variant) {
            case 0: {
                super.onDestroy();
                com.bumptech.glide.f_2 holder = this.savedStateHolder;
                // The holder is null when the application was not a GeneratedComponentManager in
                // onCreate.
                if (holder != null) {
                    holder.b = null;
                    return;
                }
                return;
            }
            case 1: {
                super.onDestroy();
                com.bumptech.glide.f_2 holder = this.savedStateHolder;
                if (holder != null) {
                    holder.b = null;
                    return;
                }
                return;
            }
            default: {
                super.onDestroy();
                com.bumptech.glide.f_2 holder = this.savedStateHolder;
                if (holder != null) {
                    holder.b = null;
                    return;
                }
                return;
            }
        }
    }

    /**
     * Double-checked locking on the per-instance lock. The field is volatile, so every caller sees
     * a fully built manager, and at most one is created.
     */
    public final ActivityComponentManager getComponentManager() {
        switch (this.variant) {
            case 0:
                if (this.componentManager == null) {
                    Object monitor = this.lock;
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from each creating a manager.
                    synchronized (monitor) {
                        if (this.componentManager == null) {
                            this.componentManager = new ActivityComponentManager(this);
                        }
                    }
                }
                return this.componentManager;
            case 1:
                if (this.componentManager == null) {
                    Object monitor = this.lock;
                    synchronized (monitor) {
                        if (this.componentManager == null) {
                            this.componentManager = new ActivityComponentManager(this);
                        }
                    }
                }
                return this.componentManager;
            default:
                if (this.componentManager == null) {
                    Object monitor = this.lock;
                    synchronized (monitor) {
                        if (this.componentManager == null) {
                            this.componentManager = new ActivityComponentManager(this);
                        }
                    }
                }
                return this.componentManager;
        }
    }
}
