package app.ui3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.ItemListFragment;
import app.common.IdentifiedItem;
import app.common.TimeProvider;
import app.component.ComponentContextWrapper;
import app.component.ContextWrapperUtil;
import app.contextfix.FragmentContextHelper;
import app.di.AppComponent;
import app.di.AppComponentHolder;
import app.inject.GeneratedComponentProvider;
import app.inject.StateChecks;
import app.viewmodel.ViewModelFactories;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;
import com.obrotia.maastokartat.remotes.list.RemoteUserListFragment;

public abstract class InjectableFragment<T extends TimeProvider, I extends IdentifiedItem> extends ItemListFragment<T, I> implements GeneratedComponentProvider {
    public ComponentContextWrapper contextWrapper;
    public boolean parentContextFlag;
    public volatile ContextWrapperUtil fragmentComponentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context s = super.getContext();
            contextWrapper = new ComponentContextWrapper(s, this);
            parentContextFlag = FragmentContextHelper.isContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            TileFlow tileFlow = (TileFlow) generatedComponent();
            RemoteUserListFragment fragment = (RemoteUserListFragment) this;
            AppComponent appComponent = ((AppComponentHolder) tileFlow).appComponent;
            fragment.appPreferences = (AppPreferences) appComponent.preferencesProvider.get();
            fragment.uiStatePreferences = (UiStatePreferences) appComponent.uiStatePreferencesProvider.get();
            fragment.notificationPermissionUseCase = ((AppComponentHolder) tileFlow).notificationPermissionUseCase();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean z = true;
        super.onAttach(activity);
        ComponentContextWrapper wrapper = this.contextWrapper;
        if (wrapper != null && ContextWrapperUtil.findActivity(wrapper) != activity) {
            z = false;
        }
        StateChecks.checkState(z,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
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
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (fragmentComponentManager == null) {
            synchronized (lock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = new ContextWrapperUtil(this);
                }
            }
        }
        return fragmentComponentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !parentContextFlag) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
