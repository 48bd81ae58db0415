/*
 * Gives a RemoteUsersHandler the same lifecycle-bound cleanup. Registered on a LifecycleOwner, it
 * releases the handler on the destroy event and ignores create, start, resume, pause and stop.
 */
package com.obrotia.maastokartat.remotes;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class RemoteUsersControllerInitializeClosure2 implements DefaultLifecycleObserver {
    /**
     * Set once in the constructor; the destroy callback reads only this reference.
     */
    public final RemoteUsersHandler $controller;

    public RemoteUsersControllerInitializeClosure2(RemoteUsersHandler remoteUsersHandler) {
        this.$controller = remoteUsersHandler;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner owner) {
        // Nothing else in this class touches the handler, so this call is its sole effect on the
        // handler.
        this.$controller.release();
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onCreate(LifecycleOwner owner) {
        // Delegating to the empty interface default keeps these callbacks with no effect.
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStop(LifecycleOwner owner) {
    }
}
