/*
 * Activity base that lazily builds a Hilt ActivityComponentManager, exposes its generated
 * component, and ties a SavedStateHandleHolder to the activity lifecycle, filling it in during
 * onCreate and clearing it in onDestroy.
 */
package app.main;

import android.app.Activity;
import android.os.Bundle;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import context.ContextListener;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import map.Hilt_MainActivity;

public abstract class InjectableActivity extends Hilt_MainActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;
  public final Object lock = new Object();
  public boolean finished = false;
  public SavedStateHandleHolder delegate;

  public InjectableActivity() {
    addOnContextAvailableListener(new ContextListener(this, 2));
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the second check under the lock stops two threads from creating two managers.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager((Activity) this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is fetched only when the application is a GeneratedComponentManager; otherwise
    // delegate stays null and onDestroy skips clearing.
    if (getApplication() instanceof GeneratedComponentManager) {
      delegate = componentManager().getSavedStateHandleHolder();
      if (delegate.isInvalid()) {
        delegate.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (delegate != null) {
      delegate.clear();
    }
  }

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory with Hilt's activity factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
