package remoteuser.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.n0_2;

import app.base.BaseActivity;
import app.di.DelegatingAdapter;
import app.track.ComponentInjector;

/**
 * A base activity class for hilt, <b> only </b> containing functionality needed so Hilt works.
 */
public abstract class HiltBaseActivity extends BaseActivity implements i8.b_2 {

    public volatile g8.b_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public DelegatingAdapter binding;

    public HiltBaseActivity() {
        h(new ComponentInjector(this, 4));
    }

    @Override
    public final Object b() {
        return getComponentManager().b();
    }

    public final g8.b_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new g8.b_2((Activity) this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final n0_2 c() {
        return f8.a_2.a(
                this, super.c());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getApplication() instanceof i8.b_2) {
            binding = getComponentManager().d();
            if (binding.needsUpdate()) {
                binding.wrapped = d();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            // Drops the reference set in onCreate.
            binding.wrapped = null;
        }
    }
}
