package app.base2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.base.BaseActivity;
import app.di.DelegatingAdapter;

public abstract class HiltActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public DelegatingAdapter componentHolder;
    public volatile g8.b_2 componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory c() {
        return f8.a_2.a(this, super.c());
    }

    public HiltActivity() {
        super();
        this.h(new g.m_2(this, 1));
    }

    public final g8.b_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new g8.b_2((Activity) this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object b() {
        return getComponentManager().b();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Application application = getApplication();
        if (application instanceof dagger.hilt.internal.GeneratedComponentManager) {
            DelegatingAdapter holder = getComponentManager().d();
            this.componentHolder = holder;
            if (holder.isNullTarget()) {
                holder.wrapped = d();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DelegatingAdapter holder = this.componentHolder;
        if (holder != null) {
            holder.wrapped = null;
        }
    }
}
