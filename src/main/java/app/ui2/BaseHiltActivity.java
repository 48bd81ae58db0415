package app.ui2;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.n0_2;

import app.di.DelegatingAdapter;
import app.track.ComponentInjector;
import compat.ComponentHolder;
import components.GeneratedComponentManager;
import inject.GeneratedComponentProvider;
import viewmodel.ViewModelFactories;

public abstract class BaseHiltActivity extends ComponentHolder implements GeneratedComponentProvider {
    public DelegatingAdapter presenter;
    public volatile GeneratedComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseHiltActivity() {
        h(new ComponentInjector(this, 2));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final n0_2 c() {
        return ViewModelFactories.getActivityFactory(this, super.c());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof GeneratedComponentProvider) {
            presenter = getComponentManager().getDelegatingAdapter();
            if (presenter.isNullTarget()) {
                presenter.target = d();
            }
        }
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.target = null;
        }
    }

    public final GeneratedComponentManager getComponentManager() {
        if (componentManager == null) {
            Object obj = componentLock;
            synchronized (obj) {
                if (componentManager == null) {
                                    componentManager = new GeneratedComponentManager((Activity) this);
                                }
            }
        }
        return componentManager;
    }

}
