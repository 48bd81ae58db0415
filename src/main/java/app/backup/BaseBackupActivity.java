package app.backup;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider.Factory;

import app.base.BaseActivity;
import app.track.ComponentInjector;

public abstract class BaseBackupActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile g8.b_2 component;
    public final Object lock = new Object();
    public boolean injected = false;

    public R5.o_2 presenter;

    public BaseBackupActivity() {
        h(new ComponentInjector(this, 7));
    }

    @Override
    public final Object b() {
        return getComponentManager().b();
    }

    public final g8.b_2 getComponentManager() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = new g8.b_2((Activity) this);
                }
            }
        }
        return this.component;
    }

    @Override
    public final n0_2 c() {
        return f8.a_2.a(this, super.c());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {

            R5.o_2 delegatingPresenter = getComponentManager().d();
            this.presenter = delegatingPresenter;
            if (delegatingPresenter.H()) {
                delegatingPresenter.q = d();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.q = null;
        }
    }
}
