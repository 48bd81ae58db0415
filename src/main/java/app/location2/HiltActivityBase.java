package app.location2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import activity.ComponentHolder;
import app.di.DelegatingAdapter;
import app.track.ComponentInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltActivityBase extends ComponentHolder implements dagger.hilt.internal.GeneratedComponentManager {
    public HiltActivityBase() {
        super();
        addOnContextAvailableListener(new ComponentInjector(this, 21));
    }

    public volatile dagger.hilt.internal.GeneratedComponentManager componentHolder;
    public final Object componentLock = new Object();
    public DelegatingAdapter savedComponentHelper;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        androidx.lifecycle.ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application app = getApplication();
        if (app instanceof dagger.hilt.internal.GeneratedComponentManager) {
            DelegatingAdapter helper = getComponentManager().getDelegatingAdapter();
            savedComponentHelper = helper;
            if (helper.isNullTarget()) {
                savedComponentHelper.wrapped = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (savedComponentHelper != null) {
            savedComponentHelper.wrapped = null;
        }
    }

    public final dagger.hilt.internal.GeneratedComponentManager getComponentManager() {
        if (componentHolder == null) {
            Object lock = componentLock;
            synchronized (lock) {
                if (componentHolder == null) {
                    componentHolder = new dagger.hilt.android.internal.managers.ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentHolder;
    }
}
