package app.detail;

import android.app.Activity;
import android.os.Bundle;

import components.ComponentHolder;
import app.di.DelegatingAdapter;
import provider.GeneratedComponentProvider;
import hilt.GeneratedComponentManager;
import viewmodel.ViewModelFactories;
import app.track.ComponentInjector;

public abstract class HiltActivity extends ComponentHolder implements GeneratedComponentProvider {

    public final GeneratedComponentManager activityComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new GeneratedComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }

    public HiltActivity() {
        h(new ComponentInjector(this, 17));
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    @Override
    public final androidx.lifecycle.n0_2 c() {
        return ViewModelFactories.activityFactory(this, super.c());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof GeneratedComponentProvider) {
            DelegatingAdapter delegatingAdapter = activityComponentManager().savedStateHolder();
            savedStateHolder = delegatingAdapter;
            if (delegatingAdapter.isNullTarget()) {
                delegatingAdapter.wrapped = d();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DelegatingAdapter delegatingAdapter = savedStateHolder;
        if (delegatingAdapter != null) {
            delegatingAdapter.wrapped = null;
        }
    }
    public final Object componentLock = new Object();
    public volatile GeneratedComponentManager componentManager;
    public DelegatingAdapter savedStateHolder;
    public boolean injected = false;
}
