package app.base2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.base.BaseActivity;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public SavedStateHandleHolder componentHolder;
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public HiltActivity() {
        super();
        this.addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                app.di.AppComponent appComponent = ((app.di.AppComponentImpl) generatedComponent()).appComponent;
                settings = (com.obrotia.maastokartat.preferences.AppPreferences) appComponent.preferencesProvider.get();
                uiStatePrefs = (com.obrotia.maastokartat.preferences.UiStatePreferences) appComponent.uiStatePreferencesProvider.get();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Application application = getApplication();
        if (application instanceof dagger.hilt.internal.GeneratedComponentManager) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.componentHolder = holder;
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.componentHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
