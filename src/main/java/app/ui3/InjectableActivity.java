package app.ui3;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.component.ActivityComponentHolder;
import app.di.DelegatingAdapter;
import app.inject.GeneratedComponentProvider;
import app.track.ComponentInjector;
import app.viewmodel.ViewModelFactories;

public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentProvider {
    public volatile ActivityComponentHolder componentManager;
    public DelegatingAdapter injectionHelper;
    public final Object lock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        addOnContextAvailableListener(new ComponentInjector(this, 6));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        boolean isNullTarget = getApplication() instanceof GeneratedComponentProvider;
        if (isNullTarget) {
            DelegatingAdapter d = getComponentManager().getDelegatingAdapter();
            injectionHelper = d;
            if (d.isNullTarget()) {
                d.wrapped = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DelegatingAdapter helper = injectionHelper;
        if (helper != null) {
            helper.wrapped = null;
        }
    }

    public final ActivityComponentHolder getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentHolder((Activity) this);
                }
            }
        }
        return componentManager;
    }
}
