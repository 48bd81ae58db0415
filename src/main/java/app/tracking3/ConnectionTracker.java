/*
 * Singleton helper for binding to and unbinding from Android services. bind refuses an explicit
 * intent whose target package is installed but stopped. Otherwise it binds through bindService
 * with fixed flags, or, on API 29 and later with an executor, through BindingCompat using that
 * executor. unbind swallows the exceptions unbindService can throw, so a repeated or stale unbind
 * returns quietly.
 */
package app.tracking3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import compat.BindingCompat;
import gms.Checks;
import gms.ServiceConnection;
import wrappers.PackageManagerWrapper;

import java.util.concurrent.ConcurrentHashMap;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

public class ConnectionTracker {
    public static final Object lock = new Object();
    public static volatile ConnectionTracker instance;

    private ConnectionTracker() {
        new ConcurrentHashMap();
    }

    public static ConnectionTracker getInstance() {
        // Double-checked locking on the volatile field; the recheck inside the lock stops two
        // threads from each creating a tracker.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = instance;
        Checks.checkNotNull(connectionTracker);
        return connectionTracker;
    }

    public final void unbind(Context context, ServiceConnection conn) {
        try {
            context.unbindService(conn);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
        }
    }

    public final boolean bind(Context context, String str, Intent intent, ServiceConnection conn, Executor executor) {
        // Only intents with an explicit component get the stopped-package check; implicit intents
        // go straight to binding.
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // If the package cannot be found, it is not treated as stopped and the bind is
                // still attempted.
                ApplicationInfo applicationInfo = PackageManagerWrapper.of(context).context.getPackageManager().getApplicationInfo(packageName, 0);
                // the target package is in the stopped state
                if ((applicationInfo.flags & 2097152) != 0) {
                    // Returns false without binding, the same result a caller sees when
                    // bindService fails.
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        if (executor == null) {
            executor = null;
        }
        // Below API 29, or with no executor, bindService runs with flags 4225 and the executor is
        // not used.
        if (Build.VERSION.SDK_INT < 29 || executor == null) {
            return context.bindService(intent, conn, 4225);
        }
        return BindingCompat.bindService(context, intent, executor, conn);
    }
}
