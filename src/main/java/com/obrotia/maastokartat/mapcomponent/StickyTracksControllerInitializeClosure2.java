/*
 * Ties a StickyTracksHandler's cleanup to an Android lifecycle. Once this observer is added to a
 * LifecycleOwner's lifecycle, the destroy event calls release() on the handler, and every other
 * event leaves it alone.
 */
package com.obrotia.maastokartat.mapcomponent;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import tracks.StickyTracksHandler;

public final class StickyTracksControllerInitializeClosure2 implements DefaultLifecycleObserver {
    /**
     * The handler is fixed at construction, so each observer releases exactly the instance it was
     * built with.
     */
    public final StickyTracksHandler $controller;

    public StickyTracksControllerInitializeClosure2(StickyTracksHandler stickyTracksHandler) {
        this.$controller = stickyTracksHandler;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner owner) {
        // Runs when the owner is destroyed, after its pause and stop events, so release comes last
        // in the handler's lifecycle here.
        this.$controller.release();
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onCreate(LifecycleOwner owner) {
        // The androidx interface defaults are empty, so create, start and resume events have no
        // effect on the handler.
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
