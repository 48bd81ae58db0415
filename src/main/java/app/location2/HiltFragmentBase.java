package app.location2;

import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.BaseFragment;
import app.compass.ChartUpdater;
import app.di.AppComponent;
import app.di.AppComponentHolder;
import com.obrotia.maastokartat.location.LocationDetailsFragment;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;
import dagger.hilt.internal.Preconditions;
import lifecycle.ViewModelFactories;
import modules.ModuleSupport;
import services.SettingsStore;

public abstract class HiltFragmentBase extends BaseFragment implements components.GeneratedComponentProvider {
    public final Object componentLock = new Object();
    public volatile managers.ContextWrapperUtil componentManager;
    public managers.FragmentContextWrapper componentContext;
    public boolean contextInjected;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        called = true;

        managers.FragmentContextWrapper wrapper = componentContext;
        Preconditions.checkState(
                wrapper == null || managers.ContextWrapperUtil.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new managers.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            Object lock = componentLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new managers.ContextWrapperUtil(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        androidx.lifecycle.ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return ViewModelFactories.forFragment(this, defaultFactory);
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            Context baseContext = super.getContext();
            componentContext = new managers.FragmentContextWrapper(baseContext, this);
            contextInjected = fragments.FragmentContextHelper.isContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!injected) {
            injected = true;

            PreferencesEntryPoint entryPoint = (PreferencesEntryPoint) generatedComponent();
            LocationDetailsFragment fragment = (LocationDetailsFragment) this;
            AppComponent component = ((AppComponentHolder) entryPoint).appComponent;

            fragment.settings = (AppPreferences) component.preferencesProvider.get();

            fragment.uiStatePrefs = (UiStatePreferences) component.uiStatePreferencesProvider.get();

            fragment.viewModel = new LocationDetailsModel(
                    new SettingsStore(ModuleSupport.provideContext(component.appModule)),
                    new SettingsHolder((AppPreferences) component.preferencesProvider.get()));

            fragment.repository = new ChartUpdater();
        }
    }
}
