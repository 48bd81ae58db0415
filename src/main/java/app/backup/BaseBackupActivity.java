/*
 * Base activity that connects the backup screen to Hilt. The constructor registers a
 * ComponentInjector to run once a context is available. The component manager is created lazily on
 * first request. onCreate gets the saved-state holder and fills in view model creation extras when
 * it is invalid, and onDestroy clears that holder.
 */
package app.backup;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider.Factory;

import app.base.BaseActivity;
import app.track.ComponentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class BaseBackupActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile ActivityComponentManager component;
    public final Object lock = new Object();
    public boolean injected = false;

    public SavedStateHandleHolder presenter;

    public BaseBackupActivity() {
        // Registered here so that injection runs once the context is delivered, before the
        // activity uses its dependencies.
        addOnContextAvailableListener(new ComponentInjector(this, 7));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile field and the shared lock make concurrent first
        // calls build only one manager.
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return this.component;
    }

    @Override
    public final Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models are created through Hilt's activity
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the application is not a Hilt component holder; presenter then stays null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {

            SavedStateHandleHolder delegatingPresenter = getComponentManager().getSavedStateHandleHolder();
            this.presenter = delegatingPresenter;
            // Extras are only set while the holder reports itself invalid, so a valid holder keeps
            // the extras it already has.
            if (delegatingPresenter.isInvalid()) {
                delegatingPresenter.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped the Hilt branch, so there is nothing to clear.
        if (this.presenter != null) {
            this.presenter.clear();
        }
    }
}
