package downloads;

import android.app.Application;
import android.app.IntentService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

/** Hilt-style base of the saved area download service: an IntentService whose fields the graph injects on create. */
@SuppressWarnings("deprecation")
public abstract class BaseDownloadService extends IntentService implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseDownloadService() {
        super("QuameRixDownloadService");
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        Application application = getApplication();
        if (!injected && application instanceof dagger.hilt.internal.GeneratedComponentManager) {
            injected = true;
            ((QuameRixDownloadServiceInjector) generatedComponent()).injectQuameRixDownloadService(this);
        }
        super.onCreate();
    }
}
