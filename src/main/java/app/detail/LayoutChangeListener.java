/*
 * One-shot layout listener. On the first layout change it unregisters itself and posts a
 * DeferredVisibilityRunnable carrying the same fragment and flag.
 */
package app.detail;

import android.view.View;

import com.obrotia.maastokartat.item.detail.BaseMapFragment;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final BaseMapFragment fragment;
    public final boolean visible;

    public LayoutChangeListener(BaseMapFragment baseMapFragment, boolean z) {
        this.fragment = baseMapFragment;
        this.visible = z;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Removing itself first stops later layouts from posting again.
        view.removeOnLayoutChangeListener(this);
        // Posting defers the camera update until the current layout pass has finished.
        view.post(new DeferredVisibilityRunnable(this.fragment, this.visible));
    }
}
