/*
 * Base activity that owns the activity's injection component and ties injection to the lifecycle.
 * The constructor registers a SettingsActivityInjector, so fields are injected as soon as a
 * context is available. The component manager is created lazily and shared by generatedComponent
 * and onCreate. onCreate also takes the SavedStateHandleHolder and gives it extras when it reports
 * itself invalid, and onDestroy clears it. View models get Hilt's activity factory wrapped around
 * the default factory.
 */
package com.obrotia.maastokartat.preferences;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Injectable activity base.
 */
public abstract class BaseHiltActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    public BaseHiltActivity() {
        // Registration has to happen in the constructor because ComponentActivity.onCreate
        // dispatches context-available listeners before subclass onCreate code reads injected
        // fields.
        addOnContextAvailableListener(new SettingsActivityInjector(this));
    }

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * SettingsActivityInjector sets this flag so that injection runs at most once per instance.
     */
    public boolean injected = false;
    public SavedStateHandleHolder activityComponentManager;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check under componentLock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A holder is fetched only when the application provides generated components; otherwise
        // activityComponentManager stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder contextWrapper = getComponentManager().getSavedStateHandleHolder();

            activityComponentManager = contextWrapper;
            // When the holder reports itself invalid, it receives this activity's default
            // view-model creation extras.
            if (contextWrapper.isInvalid()) {
                SavedStateHandleHolder adapter = activityComponentManager;

                adapter.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        SavedStateHandleHolder adapter = activityComponentManager;
        // This is null-checked because onCreate sets the holder only for an application that
        // provides generated components.
        if (adapter != null) {

            adapter.clear();
        }
    }
}
