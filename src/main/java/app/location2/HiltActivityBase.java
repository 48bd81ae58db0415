/*
 * Base activity that connects Hilt injection to the activity lifecycle. The constructor registers
 * a ComponentInjector to run once a context is available. getComponentManager lazily creates a
 * single ActivityComponentManager under componentLock. onCreate fetches the saved-state holder,
 * but only when the application is itself a component manager, and onDestroy clears that holder
 * again.
 */
package app.location2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import app.track.ComponentInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltActivityBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public HiltActivityBase() {
        super();
        // Registered in the constructor so the listener fires during super.onCreate, before the
        // rest of onCreate runs.
        addOnContextAvailableListener(new ComponentInjector(this, 21));
    }

    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentHolder;
    public final Object componentLock = new Object();
    public SavedStateHandleHolder savedComponentHelper;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        androidx.lifecycle.ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Wraps the default factory so that Hilt view models for this activity are created through
        // the component.
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application app = getApplication();
        // When the application is not a component manager, savedComponentHelper stays null, which
        // is why onDestroy checks it.
        if (app instanceof dagger.hilt.internal.GeneratedComponentManager) {
            SavedStateHandleHolder helper = getComponentManager().getSavedStateHandleHolder();
            savedComponentHelper = helper;
            // Creation extras are set only when isInvalid returns true; a valid holder keeps the
            // extras it already has.
            if (helper.isInvalid()) {
                savedComponentHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (savedComponentHelper != null) {
            savedComponentHelper.clear();
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Double-checked locking: the lock is taken only while no manager exists, and the second
        // check stops two threads from each creating one.
        if (componentHolder == null) {
            Object lock = componentLock;
            synchronized (lock) {
                if (componentHolder == null) {
                    componentHolder = new dagger.hilt.android.internal.managers.ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentHolder;
    }
}
