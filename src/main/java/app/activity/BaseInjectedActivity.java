/*
 * Base for the Hilt-injected activities. The constructor registers a context-available listener
 * that injects the concrete activity. getComponentManager creates the activity's Hilt component
 * manager the first time it is asked for, and generatedComponent, componentManager, onCreate and
 * onDestroy all reach the manager through it. onCreate sets up the saved-state handle holders
 * after the superclass has run, and onDestroy clears them. The default ViewModel factory is
 * wrapped with Hilt's activity factory, and the variant passed by the subclass picks which
 * activity type the injector is built for.
 */
package app.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import com.alvozo.activity.HomeActivity;
import com.alvozo.activity.LauncherActivity;
import com.alvozo.activity.OnBoardingActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import inject.ContextInjector;

public abstract class BaseInjectedActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Built once, under lock, by getComponentManager. It is volatile so that the unlocked null
     * check there can only see a manager that is fully constructed.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Set by the subclass constructor: 1 is for LauncherActivity, 2 for OnBoardingActivity, and
     * any other value for HomeActivity. The methods below branch on it, but every branch does the
     * same work.
     */
    public final int variant;
    /**
     * Per-instance monitor for the one-time creation of componentManager, so separate activities
     * never wait on each other.
     */
    public final Object lock;
    public boolean injected;

    public BaseInjectedActivity(int variant) {
        this.variant = variant;
        // The cast in each branch must match the subclass's real type. A subclass that passes 1
        // but is not a LauncherActivity, passes 2 but is not an OnBoardingActivity, or passes any
        // other value but is not a HomeActivity fails with ClassCastException during construction.
        switch (variant) {
            case 1:
                // lock is final, so each constructor branch has to assign it exactly once.
                this.lock = new Object();
                this.injected = false;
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

    @Override
    public final Object generatedComponent() {
        // The first call builds the component manager; later calls return the Hilt activity
        // component from that same manager.
        switch (this.variant) {
            case 0:
                return getComponentManager().generatedComponent();
            case 1:
                return getComponentManager().generatedComponent();
            default:
                return getComponentManager().generatedComponent();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass's default factory in Hilt's activity factory. View models this
        // activity obtains without an explicit factory then come from Hilt, which falls back to
        // the wrapped factory.
        switch (this.variant) {
            case 0:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        switch (this.variant) {
            case 0:
                super.onCreate(bundle);
                // Only when the application itself implements GeneratedComponentManager is the
                // holder set up; hilt fills its extras only when none are present yet.
                if (getApplication() instanceof GeneratedComponentManager) {
                    getComponentManager().initSavedStateHandleHolders();
                    return;
                }
                return;
            case 1:
                super.onCreate(bundle);
                if (getApplication() instanceof GeneratedComponentManager) {
                    getComponentManager().initSavedStateHandleHolders();
                    return;
                }
                return;
            default:
                super.onCreate(bundle);
                if (getApplication() instanceof GeneratedComponentManager) {
                    getComponentManager().initSavedStateHandleHolders();
                    return;
                }
                return;
        }
    }

    /**
     * After super.onDestroy, the holder is cleared so it no longer keeps this activity's extras.
     */
    @Override
    public void onDestroy() {
        switch (this.variant) {
            case 0: {
                super.onDestroy();
                // The holder was set up only when the application was a GeneratedComponentManager
                // in onCreate.
                if (getApplication() instanceof GeneratedComponentManager) {
                    getComponentManager().clearSavedStateHandleHolders();
                    return;
                }
                return;
            }
            case 1: {
                super.onDestroy();
                if (getApplication() instanceof GeneratedComponentManager) {
                    getComponentManager().clearSavedStateHandleHolders();
                    return;
                }
                return;
            }
            default: {
                super.onDestroy();
                if (getApplication() instanceof GeneratedComponentManager) {
                    getComponentManager().clearSavedStateHandleHolders();
                    return;
                }
                return;
            }
        }
    }

    /** Hilt's fragments find the activity's component through this holder. */
    @Override
    public final GeneratedComponentManager<?> componentManager() {
        return getComponentManager();
    }

    /**
     * Double-checked lazy creation. The unlocked check skips the lock once the manager exists, and
     * the second check inside the lock stops two threads that both saw null from each building
     * one. Every caller shares the single manager for the activity's lifetime.
     */
    public final ActivityComponentManager getComponentManager() {
        switch (this.variant) {
            case 0:
                if (this.componentManager == null) {
                    Object monitor = this.lock;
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
