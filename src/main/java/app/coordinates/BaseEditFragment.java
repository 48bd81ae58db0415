/*
 * Abstract fragment that binds itself to a Hilt FragmentComponentManager and injects preferences
 * into TrackEditFragment. Both onAttach overloads first build componentContext, a context wrapper
 * tied to this fragment, then call inject. inject runs once and pulls AppPreferences and
 * UiStatePreferences from the AppComponent reached through the generated component. The manager is
 * built lazily under componentManagerLock, and getContext and the layout inflater hand out the
 * wrapped context instead of the raw one.
 */
package app.coordinates;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.di.AppComponent;
import app.di.AppComponentHolder;

import com.obrotia.maastokartat.item.edit.TrackEditFragment;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base fragment that injects {@link TrackEditFragment} and provides its component context.
 */
public abstract class BaseEditFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Wrapped context created on first attach and reused for every later call.
     */
    public ContextWrapper componentContext;
    /**
     * Read together with the context; when true, getContext keeps returning the wrapper even after
     * the fragment has lost its host context.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper context = this.componentContext;
        // A fragment attached again to a different activity would still hold a wrapper around the
        // old one, so a mismatch throws IllegalStateException.
        Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment see the component context wrapper rather than the bare
        // host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                // The second null check inside the lock stops two threads from each creating a
                // manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        // Set before injecting, so a later attach does not replace the preference instances handed
        // out the first time.
        if (!injected) {
            injected = true;
            ComponentEntryPoint entryPoint = (ComponentEntryPoint) generatedComponent();
            // Requires the concrete subclass to be TrackEditFragment and the generated component
            // to be an AppComponentHolder; otherwise these casts throw ClassCastException.
            BaseFragment fragment = (TrackEditFragment) this;
            AppComponent component = ((AppComponentHolder) entryPoint).appComponent;
            fragment.settings = (AppPreferences) component.appPreferencesProvider.get();
            fragment.uiStatePrefs = (UiStatePreferences) component.uiStatePreferencesProvider.get();
        }
    }

    @Override
    public final Context getContext() {
        // Once detached with the fix enabled, this returns null as a plain fragment would;
        // otherwise it returns the wrapper, creating it first if needed.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
