package app.heartrate;

import A7.ComponentInjector;
import E7.OrientationActivity;
import R5.DelegatingAdapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class GeneratedHiltActivity extends OrientationActivity implements GeneratedComponentManager {
    public DelegatingAdapter viewModelHolder;
    public volatile GeneratedComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public GeneratedHiltActivity() {
        h(new ComponentInjector(this, 13));
    }

    @Override // i8.GeneratedComponentManager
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
            DelegatingAdapter delegatingAdapterViewModelHolder = getComponentManager().viewModelHolder();
            this.viewModelHolder = delegatingAdapterViewModelHolder;
            if (delegatingAdapterViewModelHolder.isNullTarget()) {
                this.viewModelHolder.wrapped = d();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DelegatingAdapter delegatingAdapter = this.viewModelHolder;
        if (delegatingAdapter != null) {
            delegatingAdapter.wrapped = null;
        }
    }

    public final GeneratedComponentManager getComponentManager() {
        if (componentManager == null) {
            Object lock = componentLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }
}
