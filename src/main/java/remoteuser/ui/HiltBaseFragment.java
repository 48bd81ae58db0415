/*
 * Supplies Hilt wiring for RemoteUserDetailFragment. Both onAttach overloads build a component
 * context around the fragment's own context and then inject; getContext returns that wrapper, and
 * onGetLayoutInflater clones the inflater around a Hilt wrapper. The generated component is
 * created lazily under a lock, and injectOnce casts it to ComponentOwner and AppComponentHolder to
 * fill the fragment's preference and use-case fields. The context must be built before injection,
 * which is why each onAttach calls initializeComponentContext first.
 */
package remoteuser.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.di.AppComponent;
import app.di.AppComponentHolder;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;
import com.obrotia.maastokartat.remotes.detail.RemoteUserDetailFragment;

public abstract class HiltBaseFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {

    /**
     * volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Makes a second onAttach skip injection instead of overwriting the fields again.
     */
    public boolean injected = false;

    /**
     * Built once from the fragment's own context, then reused by every later getContext call.
     */
    public android.content.ContextWrapper componentContext;
    /**
     * Result of FragmentGetContextFix.isFragmentGetContextFixDisabled; when true, getContext keeps
     * returning the cached wrapper even when super.getContext() is null.
     */
    public boolean contextReady;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: after creation the unlocked read avoids the lock, and the
        // recheck inside it stops a second manager from being built.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        injectOnce();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects attaching to a different activity, because the wrapper built for the first one
        // would otherwise be reused.
        dagger.hilt.internal.Preconditions.checkState(
                componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned inflater get the wrapper from
        // createContextWrapper(inflater, this) as their context instead of the inflater's own.
        return inflater.cloneInContext((android.content.ContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach while the flag is false, this returns null like a plain
        // fragment.
        if (super.getContext() == null) {
            if (!contextReady) {
                return null;
            }
        }

        initializeComponentContext();
        return componentContext;
    }

    public final void initializeComponentContext() {
        // Built only once, and the flag is read from the unwrapped context at that same moment.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (android.content.ContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Injects the detail fragment's members from the generated component, only once.
     */
    public final void injectOnce() {
        // The flag is set before injecting, so a later call skips injection even if this one
        // throws partway.
        if (!injected) {
            injected = true;
            // The generated component must implement both ComponentOwner and AppComponentHolder,
            // and this must be a RemoteUserDetailFragment, or the casts throw ClassCastException.
            ComponentOwner owner = (ComponentOwner) generatedComponent();
            RemoteUserDetailFragment fragment = (RemoteUserDetailFragment) this;
            AppComponentHolder holder = (AppComponentHolder) owner;
            AppComponent component = holder.appComponent;
            fragment.appPreferences = (AppPreferences) component.preferencesProvider.get();
            fragment.uiStatePreferences = (UiStatePreferences) component.uiStatePreferencesProvider.get();
            // Unlike the two preferences, this value comes from the static
            // AppComponent.createClock() rather than a component provider.
            fragment.remoteUserUseCase = AppComponent.createClock();
            fragment.notificationPermissionUseCase = holder.notificationPermissionUseCase();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory receives the superclass default factory as its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
