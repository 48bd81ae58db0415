package com.obrotia.maastokartat.mapcomponent;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.k_2;
import androidx.lifecycle.l_2;

import tracks.StickyTracksHandler;

public final class StickyTracksControllerInitializeClosure2 implements l_2 {
    public final StickyTracksHandler $controller;

    public StickyTracksControllerInitializeClosure2(StickyTracksHandler stickyTracksHandler) {
        this.$controller = stickyTracksHandler;
    }

    @Override // androidx.lifecycle.l_2
    public final void C(b0_2 owner) {
        this.$controller.release();
    }

    @Override // androidx.lifecycle.l_2
    public final void I(b0_2 owner) {
        k_2.e(owner);
    }

    @Override // androidx.lifecycle.l_2
    public final void e(b0_2 owner) {
        k_2.d(owner);
    }

    @Override // androidx.lifecycle.l_2
    public final void g(b0_2 owner) {
        k_2.c(owner);
    }

    @Override // androidx.lifecycle.l_2
    public final void m(b0_2 owner) {
    }

    @Override // androidx.lifecycle.l_2
    public final void t(b0_2 owner) {
    }
}
