package app.main;

import android.app.Activity;
import android.os.Bundle;
import components.GeneratedComponentProvider;
import context.ContextListener;
import app.di.DelegatingAdapter;
import factories.ViewModelFactories;
import managers.GeneratedComponentManager;
import map.Hilt_MainActivity;

public abstract class InjectableActivity extends Hilt_MainActivity implements GeneratedComponentProvider {
  public volatile GeneratedComponentManager componentManager;
  public final Object lock = new Object();
  public boolean finished = false;
  public DelegatingAdapter delegate;

  public InjectableActivity() {
    addContextListener(new ContextListener(this, 2));
  }

  public final GeneratedComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new GeneratedComponentManager((Activity) this);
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
    if (getApplication() instanceof GeneratedComponentProvider) {
      delegate = componentManager().getDelegate();
      if (delegate.isNullTarget()) {
        delegate.wrapped = getDefaultCreationExtras();
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (delegate != null) {
      delegate.wrapped = null;
    }
  }

  @Override
  public final androidx.lifecycle.n0_2 getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
