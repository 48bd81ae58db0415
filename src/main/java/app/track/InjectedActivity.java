package app.track;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.di.DelegatingAdapter;
import injection.GeneratedComponentProvider;
import injection.managers.GeneratedComponentManager;
import injection.viewmodels.ViewModelFactories;

public abstract class InjectedActivity extends BaseActivity implements GeneratedComponentProvider {
    public DelegatingAdapter componentManager;
    public volatile GeneratedComponentManager generatedComponent;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectedActivity() {
        addOnContextAvailableListener(new ComponentInjector(this, 0));
    }

    public final GeneratedComponentManager componentManager() {
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new GeneratedComponentManager((Activity) this);
                }
            }
        }
        return this.generatedComponent;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if ((getApplication() instanceof GeneratedComponentProvider) && (this.componentManager = componentManager().getSavedStateHolder()).isNullTarget()) {
            this.componentManager.wrapped = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DelegatingAdapter delegatingAdapter = this.componentManager;
        if (delegatingAdapter != null) {
            delegatingAdapter.wrapped = null;
        }
    }
}
