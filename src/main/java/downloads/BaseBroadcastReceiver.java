package downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

/** Hilt-style base of the download notification's start/stop receiver: injected on its first broadcast. */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected && context.getApplicationContext() instanceof dagger.hilt.internal.GeneratedComponentManager) {
                    ((StartStopReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .injectStartStopReceiver(this);
                    injected = true;
                }
            }
        }
    }
}
