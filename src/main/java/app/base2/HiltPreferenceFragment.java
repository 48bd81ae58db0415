package app.base2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.AppComponentHolder;

public abstract class HiltPreferenceFragment extends P1.p_2 implements dagger.hilt.internal.GeneratedComponentManager {

    public volatile g8.h_2 componentManager;

    public final Object componentLock = new Object();

    public g8.m_2 componentContext;

    public boolean usesHiltContext;

    public boolean injected = false;

    @Override
    public final LayoutInflater P(Bundle savedInstanceState) {
        LayoutInflater inflater = super.P(savedInstanceState);
        return inflater.cloneInContext(new g8.m_2(inflater, this));
    }

    @Override
    public final void H(Activity activity) {
        this.Y = true;
        g8.m_2 componentContext = this.componentContext;
        i8.c_2.a(componentContext == null || g8.h_2.c(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentContext();
        injectOnce();
    }

    @Override
    public final void I(Context context) {
        super.I(context);
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public final Object b() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new g8.h_2(this);
                }
            }
        }
        return componentManager.b();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory c() {
        return f8.a_2.b(this, super.c());
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = new g8.m_2(super.s(), this);
            usesHiltContext = c8.a_2.a(super.s());
        }
    }

    public final void injectOnce() {
        if (injected) {
            return;
        }
        injected = true;

        PreferenceEntryPoint entryPoint = (PreferenceEntryPoint) b();
        GroupPickerDialogFragment fragment = (GroupPickerDialogFragment) this;
        AppComponentHolder holder = (AppComponentHolder) entryPoint;
        fragment.groupRepository = holder.component.cacheProvider.get();
    }

    @Override
    public final Context s() {
        if (super.s() == null && !usesHiltContext) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }
}
