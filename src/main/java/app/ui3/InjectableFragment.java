/*
 * Base list fragment that performs Hilt field injection for RemoteUserListFragment. A context
 * wrapper built once from the host context is returned by getContext and used for layout
 * inflation, and the component manager is created lazily under a lock. Both onAttach overloads
 * build the wrapper and then inject, and the injected flag ensures fields are set only on the
 * first attach.
 */
package app.ui3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.ItemListFragment;
import app.common.IdentifiedItem;
import app.common.TimeProvider;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.di.AppComponent;
import app.di.AppComponentHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;
import com.obrotia.maastokartat.remotes.list.RemoteUserListFragment;

public abstract class InjectableFragment<T extends TimeProvider, I extends IdentifiedItem> extends ItemListFragment<T, I> implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public boolean parentContextFlag;
    public volatile FragmentComponentManager fragmentComponentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    /**
     * Builds the wrapper and reads the context-fix flag once; later calls keep the first wrapper
     * even if the host context changes.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context s = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(s, this);
            parentContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            AppComponentHolder tileFlow = (AppComponentHolder) generatedComponent();
            // This cast requires every subclass to be a RemoteUserListFragment; any other subclass
            // fails here with ClassCastException on first attach.
            RemoteUserListFragment fragment = (RemoteUserListFragment) this;
            AppComponent appComponent = ((AppComponentHolder) tileFlow).appComponent;
            // The preferences come from the application component's providers, while the
            // permission use case comes from the holder itself.
            fragment.appPreferences = (AppPreferences) appComponent.preferencesProvider.get();
            fragment.uiStatePreferences = (UiStatePreferences) appComponent.uiStatePreferencesProvider.get();
            fragment.notificationPermissionUseCase = ((AppComponentHolder) tileFlow).notificationPermissionUseCase();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean z = true;
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // On the first attach the wrapper is null, so the check passes; a later attach to a
        // different activity throws with the message below.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            z = false;
        }
        Preconditions.checkState(z,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The wrapper is built before injection, in the same order as the Context overload.
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflating with the wrapped inflater gives inflated views a context tied to this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (fragmentComponentManager == null) {
            synchronized (lock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return fragmentComponentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // When detached with the fix flag false, this returns null like a plain fragment;
        // otherwise the cached wrapper is returned, created on demand.
        if (super.getContext() == null && !parentContextFlag) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
