/*
 * Activity base that wires Hilt into PagerActivity: the constructor registers a ComponentInjector
 * to run when a context becomes available, view-model factories are routed through Hilt, and one
 * ActivityComponentManager is built lazily on first use. The saved-state holder is fetched in
 * onCreate and cleared in onDestroy.
 */
package app.detail;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.track.ComponentInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base activity: owns the activity component and hands the view-model
 * creation extras to its saved-state holder.
 */
public abstract class HiltBaseActivity extends PagerActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked locking in componentManager publishes a fully built manager
     * across threads.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;
    /**
     * Set in onCreate only when the application is a GeneratedComponentManager; otherwise it stays
     * null, which is why onDestroy checks it.
     */
    public SavedStateHandleHolder activityComponent;

    public HiltBaseActivity() {
        super();
        addOnContextAvailableListener(new ComponentInjector(this, 18));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // && short-circuits, so the holder is fetched only for such applications, and extras are
        // passed only while the holder reports isInvalid.
        if (getApplication() instanceof GeneratedComponentManager
                && (activityComponent = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            activityComponent.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (activityComponent != null) {
            activityComponent.clear();
        }
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }
}
