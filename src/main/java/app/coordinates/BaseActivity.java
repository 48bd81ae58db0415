/*
 * Abstract activity that binds itself to a Hilt ActivityComponentManager. The constructor
 * registers a ComponentInjector to run once a context is available. The manager is created lazily
 * under a lock and supplies the generated component. onCreate fetches the manager's
 * SavedStateHandleHolder, and onDestroy clears that holder.
 */
package app.coordinates;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import app.track.ComponentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager {

    /**
     * Holder taken from the component manager; it stays null when the application is not a
     * GeneratedComponentManager, and onDestroy then skips clearing.
     */
    public SavedStateHandleHolder binding;

    /**
     * Volatile so the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object lock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public BaseActivity() {
        // Registered in the constructor so injection runs as soon as the context becomes available
        // during super.onCreate.
        addOnContextAvailableListener(new ComponentInjector(this, 19));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getApplication() instanceof GeneratedComponentManager) {
            binding = getComponentManager().getSavedStateHandleHolder();
            // A fresh holder has no creation extras yet, so it is given the activity's default
            // extras before any SavedStateHandle is created from it.
            if (binding.isInvalid()) {
                binding.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = binding;
        if (holder != null) {
            holder.clear();
        }
    }

    /**
     * Lazily creates the component manager for this activity.
     */
    public final ActivityComponentManager getComponentManager() {

            if (componentManager ==null) {
                Object localLock = lock;
                synchronized (localLock) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each building a manager.
                    if (componentManager == null) {
                        componentManager = new ActivityComponentManager((Activity) this);
                    }
                }
            }
        return componentManager;
    }
}
