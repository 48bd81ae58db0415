/*
 * Posted to run after a layout pass. It calls updateCamera on the map fragment with the stored
 * flag, then sets the fragment's mapReady value to true.
 */
package app.detail;

import com.obrotia.maastokartat.item.detail.BaseMapFragment;

public final class DeferredVisibilityRunnable implements Runnable {
    public final BaseMapFragment fragment;
    public final boolean visible;

    public DeferredVisibilityRunnable(BaseMapFragment baseMapFragment, boolean z) {
        this.fragment = baseMapFragment;
        this.visible = z;
    }

    @Override
    public final void run() {
        BaseMapFragment baseMapFragment = this.fragment;
        boolean z = this.visible;
        baseMapFragment.updateCamera(z);
        baseMapFragment.getMapReady().setValue(Boolean.TRUE);
    }
}
