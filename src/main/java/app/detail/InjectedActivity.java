/*
 * Hilt wiring for an activity built on PagerActivity. The activity component manager is created
 * lazily, and a ComponentInjector is registered at construction as a context-available listener.
 * ViewModel creation is routed through Hilt's factory. The saved-state holder is fetched in
 * onCreate when the application is a Hilt component holder, and cleared in onDestroy.
 */
package app.detail;

import android.app.Activity;
import android.os.Bundle;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.track.ComponentInjector;

public abstract class InjectedActivity extends PagerActivity implements GeneratedComponentManager {

    public final ActivityComponentManager activityComponentManager() {
        // Double-checked locking: the first read skips the lock once the volatile field is set,
        // and the locked recheck stops two managers being built by racing threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }

    public InjectedActivity() {
        // Added before any context exists, so the injector runs when the activity's context first
        // becomes available.
        addOnContextAvailableListener(new ComponentInjector(this, 16));
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt-declared ViewModels are built by Hilt's factory; others fall back to the superclass
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If the application is not a Hilt component holder, no holder is fetched and
        // savedStateHolder stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder delegatingAdapter = activityComponentManager().getSavedStateHandleHolder();
            savedStateHolder = delegatingAdapter;
            // A holder reported invalid receives the activity's default creation extras.
            if (delegatingAdapter.isInvalid()) {
                delegatingAdapter.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder delegatingAdapter = savedStateHolder;
        // Null when onCreate skipped the holder, in which case there is nothing to clear.
        if (delegatingAdapter != null) {
            delegatingAdapter.clear();
        }
    }
    public final Object componentLock = new Object();
    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder savedStateHolder;
    public boolean injected = false;
}
