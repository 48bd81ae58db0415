/*
 * Gives subclasses Hilt's activity wiring. A lazily built ActivityComponentManager supplies the
 * generated component, view models come from Hilt's activity factory wrapping the superclass
 * default, and the SavedStateHandleHolder taken in onCreate is cleared in onDestroy. The
 * constructor registers ComponentInjector(this, 4) to run when the activity's context becomes
 * available.
 */
package remoteuser.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import app.track.ComponentInjector;

/**
 * A base activity class for hilt, <b> only </b> containing functionality needed so Hilt works.
 */
public abstract class HiltBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {

    /**
     * volatile so the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public SavedStateHandleHolder binding;

    public HiltBaseActivity() {
        addOnContextAvailableListener(new ComponentInjector(this, 4));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Double-checked locking: the unlocked read skips the lock after creation, and the locked
        // recheck stops two threads from building two managers.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory receives the superclass default factory as its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only when the application is itself a Hilt component manager; otherwise binding stays
        // null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            binding = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder first receives this activity's default view model creation extras.
            if (binding.isInvalid()) {
                binding.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when onCreate did not fetch a holder, leaving nothing to clear.
        if (binding != null) {
            // Drops the reference set in onCreate.
            binding.clear();
        }
    }
}
