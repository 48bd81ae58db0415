package app.heartrate;

import A7.ComponentInjector;
import E7.OrientationActivity;
import R5.DelegatingAdapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.n0_2;

import f8.ViewModelFactories;
import g8.GeneratedComponentManager;
import i8.GeneratedComponentProvider;

public abstract class GeneratedHiltActivity extends OrientationActivity implements GeneratedComponentProvider {
    public DelegatingAdapter viewModelHolder;
    public volatile GeneratedComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public GeneratedHiltActivity() {
        h(new ComponentInjector(this, 13));
    }

    @Override // i8.GeneratedComponentProvider
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final n0_2 getDefaultViewModelProviderFactory() {
        return ViewModelFactories.fromActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof GeneratedComponentProvider) {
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
                    componentManager = new GeneratedComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }
}
