package remoteuser.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.n0_2;

import app.base.BaseFragment;
import app.di.AppComponent;
import app.di.AppComponentHolder;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;
import com.obrotia.maastokartat.remotes.detail.RemoteUserDetailFragment;

public abstract class HiltBaseFragment extends BaseFragment implements i8.b_2 {

    public volatile g8.h_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public g8.m_2 componentContext;
    public boolean contextReady;

    @Override
    public final Object b() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new g8.h_2(this);
                }
            }
        }
        return componentManager.b();
    }

    @Override
    public void I(Context context) {
        super.I(context);
        initializeComponentContext();
        injectOnce();
    }

    @Override
    public final void H(Activity activity) {
        Y = true;
        i8.c_2.a(
                componentContext == null || g8.h_2.c(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectOnce();
    }

    @Override
    public final LayoutInflater P(Bundle savedInstanceState) {
        LayoutInflater inflater = super.P(savedInstanceState);
        return inflater.cloneInContext(new g8.m_2(inflater, this));
    }

    @Override
    public final Context s() {
        if (super.s() == null) {
            if (!contextReady) {
                return null;
            }
        }

        initializeComponentContext();
        return componentContext;
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context context = super.s();
            componentContext = new g8.m_2(context, this);
            contextReady = c8.a_2.a(super.s());
        }
    }

    /**
     * Injects the detail fragment's members from the generated component, only once.
     */
    public final void injectOnce() {
        if (!injected) {
            injected = true;
            ComponentOwner owner = (ComponentOwner) b();
            RemoteUserDetailFragment fragment = (RemoteUserDetailFragment) this;
            AppComponentHolder holder = (AppComponentHolder) owner;
            AppComponent component = holder.appComponent;
            fragment.appPreferences = (AppPreferences) component.preferencesProvider.get();
            fragment.uiStatePreferences = (UiStatePreferences) component.uiStatePreferencesProvider.get();
            fragment.remoteUserUseCase = AppComponent.createClock();
            fragment.notificationPermissionUseCase = holder.notificationPermissionUseCase();
        }
    }

    @Override
    public final n0_2 c() {
        return f8.a_2.b(this, super.c());
    }
}
