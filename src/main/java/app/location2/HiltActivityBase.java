package app.location2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import activity.ComponentHolder;
import app.di.DelegatingAdapter;
import app.track.ComponentInjector;
import lifecycle.ViewModelFactories;

public abstract class HiltActivityBase extends ComponentHolder implements components.GeneratedComponentProvider {
    public HiltActivityBase() {
        super();
        addOnContextAvailableListener(new ComponentInjector(this, 21));
    }

    public volatile managers.GeneratedComponentManager componentHolder;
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
        return ViewModelFactories.forActivity(this, defaultFactory);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application app = getApplication();
        if (app instanceof components.GeneratedComponentProvider) {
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

    public final managers.GeneratedComponentManager getComponentManager() {
        if (componentHolder == null) {
            Object lock = componentLock;
            synchronized (lock) {
                if (componentHolder == null) {
                    componentHolder = new managers.GeneratedComponentManager((Activity) this);
                }
            }
        }
        return componentHolder;
    }
}
