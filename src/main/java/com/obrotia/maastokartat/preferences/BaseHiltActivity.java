package com.obrotia.maastokartat.preferences;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.n0_2;

import base.BaseActivity;

import app.di.DelegatingAdapter;

/**
 * Injectable activity base.
 */
public abstract class BaseHiltActivity extends BaseActivity implements i8.b_2 {
    public BaseHiltActivity() {
        h(new SettingsActivityInjector(this));
    }

    public volatile g8.b_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public DelegatingAdapter activityComponentManager;

    @Override
    public final Object b() {
        return getComponentManager().b();
    }

    @Override
    public final n0_2 c() {
        return f8.a_2.a(this, super.c());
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof i8.b_2) {
            DelegatingAdapter contextWrapper = getComponentManager().d();

            activityComponentManager = contextWrapper;
            if (contextWrapper.isNullTarget()) {
                DelegatingAdapter adapter = activityComponentManager;

                adapter.wrapped = d();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        DelegatingAdapter adapter = activityComponentManager;
        if (adapter != null) {

            adapter.wrapped = null;
        }
    }
}
