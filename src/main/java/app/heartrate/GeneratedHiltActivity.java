/*
 * Base activity that ties Hilt injection into the activity lifecycle. The constructor registers a
 * listener that fires once a context is available, the component manager is built lazily under a
 * lock, and onCreate fetches a saved-state holder that onDestroy clears. View models get their
 * factory through Hilt wrapped around the default one.
 */
package app.heartrate;

import app.track.ComponentInjector;
import app.common.OrientationActivity;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class GeneratedHiltActivity extends OrientationActivity implements GeneratedComponentManager {
    public SavedStateHandleHolder viewModelHolder;
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public GeneratedHiltActivity() {
        // The listener fires from within onCreate, once the activity's context becomes available.
        addOnContextAvailableListener(new ComponentInjector(this, 13));
    }

    @Override // i8.GeneratedComponentManager
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only an application exposing a generated component can supply the holder; otherwise
        // viewModelHolder stays null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder delegatingAdapterViewModelHolder = getComponentManager().getSavedStateHandleHolder();
            this.viewModelHolder = delegatingAdapterViewModelHolder;
            // An invalid holder gets this activity's default creation extras so saved-state
            // handles can be built from them.
            if (delegatingAdapterViewModelHolder.isInvalid()) {
                this.viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder delegatingAdapter = this.viewModelHolder;
        if (delegatingAdapter != null) {
            delegatingAdapter.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked creation: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock keeps two threads from each building one.
        if (componentManager == null) {
            Object lock = componentLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }
}
