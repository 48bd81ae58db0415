/*
 * Function0 tasks on a SegmentMarkers owner. Kind 0 removes every cached marker from the map and
 * returns Unit. Any other kind returns a new solid-fill Paint whose color comes from blending
 * owner.index with -1, which as an ARGB int is opaque white.
 */
package app.track;

import android.graphics.Paint;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import lanmerex.overlay.DelegatingMarker;
import app.common.ColorUtils2;
import kotlin.Unit;

public final class MapOverlayAction implements Function0 {
    public final int kind;
    public final SegmentMarkers owner;

    public MapOverlayAction(SegmentMarkers trackPlanner, int i) {
        this.kind = i;
        this.owner = trackPlanner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Iterator it = this.owner.cache.values().iterator();
                while (it.hasNext()) {
                    ((DelegatingMarker) it.next()).remove();
                }
                return Unit.INSTANCE;
            default:
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(ColorUtils2.blendColors(this.owner.index, -1));
                return paint;
        }
    }
}
