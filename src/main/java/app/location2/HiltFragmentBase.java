/*
 * Injects a LocationDetailsFragment through Hilt. Either onAttach variant wraps the host context
 * once in a component context and then fills the fragment's settings, UI-state preferences, view
 * model and chart updater from the application component. generatedComponent lazily builds a
 * single FragmentComponentManager under componentLock. getContext and onGetLayoutInflater hand out
 * the wrapped context. injectFragment casts this to LocationDetailsFragment, so any other subclass
 * fails with ClassCastException on attach.
 */
package app.location2;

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
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import services.SettingsStore;

public abstract class HiltFragmentBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {
    public final Object componentLock = new Object();
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public android.content.ContextWrapper componentContext;
    public boolean contextInjected;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        android.content.ContextWrapper wrapper = componentContext;
        // The first attach passes because no wrapper exists yet; a later attach must come from the
        // activity that the existing wrapper was built on.
        Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        // The wrapper is created before injection so that getContext already returns it while the
        // fields are being filled.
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
        // Views inflated by this fragment get a context wrapped for the component instead of the
        // bare activity context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            Object lock = componentLock;
            synchronized (lock) {
                if (componentManager == null) {
                    // Created at most once, so every call returns the same component.
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        androidx.lifecycle.ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
    }

    @Override
    public final Context getContext() {
        // Before the first attach, or after detach when contextInjected is false, null is returned
        // instead of wrapping a null context.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    public final void ensureComponentContext() {
        // Only the first call builds the wrapper; later attaches reuse it, which the check in
        // onAttach(Activity) relies on.
        if (componentContext == null) {
            Context baseContext = super.getContext();
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseContext, this);
            // contextInjected is true when the fix is disabled, and then getContext keeps
            // returning the old wrapper even after super.getContext() becomes null.
            contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!injected) {
            // The flag is set before the work starts, so the second onAttach call, or a re-attach,
            // does not inject again or replace the fields.
            injected = true;

            PreferencesEntryPoint entryPoint = (PreferencesEntryPoint) generatedComponent();
            LocationDetailsFragment fragment = (LocationDetailsFragment) this;
            // The entry point is cast to a holder to reach the application component whose
            // providers fill the fields.
            AppComponent component = ((AppComponentHolder) entryPoint).appComponent;

            fragment.settings = (AppPreferences) component.preferencesProvider.get();

            fragment.uiStatePrefs = (UiStatePreferences) component.uiStatePreferencesProvider.get();

            // A new LocationUseCases is built on each injection, and preferencesProvider is
            // queried again for its SettingsHolder.
            fragment.viewModel = new LocationUseCases(
                    new SettingsStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)),
                    new SettingsHolder((AppPreferences) component.preferencesProvider.get()));

            // Built directly rather than taken from a provider.
            fragment.repository = new ChartUpdater();
        }
    }
}
