/*
 * Hilt base activity that lazily owns one ActivityComponentManager and serves its generated
 * component. It also wraps the default ViewModel factory with Hilt's. When the Application is
 * itself a component manager, it ties a SavedStateHandleHolder to the activity from onCreate to
 * onDestroy. Injection is triggered by a ComponentInjector registered at construction.
 */
package app.ui2;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import app.track.ComponentInjector;
import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseHiltActivity extends AppCompatActivity implements GeneratedComponentManager {
    public SavedStateHandleHolder presenter;
    /**
     * volatile so that the double-checked creation in getComponentManager publishes a fully built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseHiltActivity() {
        // Registered in the constructor so it is in place before onCreate, when context-available
        // listeners fire.
        addOnContextAvailableListener(new ComponentInjector(this, 2));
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
        if (getApplication() instanceof GeneratedComponentManager) {
            presenter = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder has no extras yet, so the default creation extras are supplied.
            if (presenter.isInvalid()) {
                presenter.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        // presenter stays null if the Application is not a GeneratedComponentManager.
        if (presenter != null) {
            presenter.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            Object obj = componentLock;
            synchronized (obj) {
                if (componentManager == null) {
                                    componentManager = new ActivityComponentManager((Activity) this);
                                }
            }
        }
        return componentManager;
    }

}
