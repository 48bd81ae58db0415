package com.obrotia.maastokartat.track;

import app.di.AppComponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

/**
 * Base for {@link TrackRecorder.StartStopReceiver} that injects the receiver's dependencies
 * on the first broadcast it receives.
 */
public abstract class TrackReceiverBase extends BroadcastReceiver {

    public final Object lock = new Object();

    /**
     * Volatile so the first check, made without the lock, sees the write done under it.
     */
    public volatile boolean initialized = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Initialize once, double-checked under the lock for multi threading
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    RecorderComponent component = (RecorderComponent) BroadcastReceiverComponentManager.generatedComponent(context);
                    // Only a StartStopReceiver subclass passes this cast.
                    TrackRecorder.StartStopReceiver receiver = (TrackRecorder.StartStopReceiver) this;
                    receiver.trackRecorder = (TrackRecorder) ((AppComponent) component).trackRecorderProvider.get();
                    receiver.appScope = AppComponent.getCoroutineScope();
                    // Set last, after both fields are assigned, so a thread skipping the lock
                    // never sees a half-injected receiver.
                    initialized = true;
                }
            }
        }
    }
}
