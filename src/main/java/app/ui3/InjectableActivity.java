/*
 * Base activity that wires Hilt injection. A ComponentInjector registered in the constructor runs
 * once a context is available, and the activity component manager is created lazily on first use.
 * A saved-state handle holder is fetched in onCreate and cleared in onDestroy.
 */
package app.ui3;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import app.track.ComponentInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder injectionHelper;
    public final Object lock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        // Registered in the constructor so it is in place before the first context callback.
        addOnContextAvailableListener(new ComponentInjector(this, 6));
    }

    @Override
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

        // Only an application that is itself a component manager yields a holder; otherwise
        // injectionHelper stays null.
        boolean isNullTarget = getApplication() instanceof GeneratedComponentManager;
        if (isNullTarget) {
            SavedStateHandleHolder d = getComponentManager().getSavedStateHandleHolder();
            injectionHelper = d;
            // An invalid holder is refilled with this activity's default view model creation
            // extras.
            if (d.isInvalid()) {
                d.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate skipped fetching the holder.
        SavedStateHandleHolder helper = injectionHelper;
        if (helper != null) {
            helper.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }
}
