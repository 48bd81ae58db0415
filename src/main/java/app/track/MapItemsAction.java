/*
 * Map update tasks run as Function0 callbacks on a SegmentMarkers owner: kind picks the task and
 * items holds its input. Kind 0 places a marker for each LatLng and appends it to labels. Kind 1
 * removes the markers cached for each PointAddedEvent. Any other kind creates markers from
 * prepared options and caches them by event. Every branch returns Unit.
 */
package app.track;

import com.google.android.gms.maps.model.LatLng;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function0;
import lanmerex.overlay.DelegatingMarker;
import lanmerex.overlay.LanmeRexMarkerOptions;
import app.events.PointAddedEvent;
import kotlin.Pair;
import kotlin.Unit;

public final class MapItemsAction implements Function0 {
    public final int kind;
    public final SegmentMarkers map;
    public final List items;

    public MapItemsAction(SegmentMarkers trackPlanner, List list) {
        // The two-argument constructor always selects the options-to-markers branch.
        this.kind = 2;
        this.map = trackPlanner;
        this.items = list;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = 0;
                for (Object obj : this.items) {
                    int i2 = i + 1;
                    // Guards against the index wrapping past Integer.MAX_VALUE; reaching it
                    // throws.
                    if (i < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                    // The flag is true only for the final point. With three LatLngs, indices 0 and
                    // 1 pass false and index 2 passes true. The owner first builds the options,
                    // then its map places the marker.
                    DelegatingMarker createMarker2 = this.map.map.createMarker(this.map.createMarker((LatLng) obj, i == this.items.size() - 1));
                    this.map.labels.add(createMarker2);
                    i = i2;
                }
                return Unit.INSTANCE;
            case 1:
                Iterator it = this.items.iterator();
                while (it.hasNext()) {
                    // remove() drops the cache entry and returns its marker in one step. Events
                    // with no cached marker return null and are skipped.
                    DelegatingMarker delegatingMarker = (DelegatingMarker) this.map.cache.remove((PointAddedEvent) it.next());
                    if (delegatingMarker != null) {
                        delegatingMarker.remove();
                    }
                }
                return Unit.INSTANCE;
            default:
                // Visibility is read once before the loop, so every marker in this batch gets the
                // same value. A null flow value would throw on unboxing.
                boolean visible = (Boolean) this.map.getLabelsFlow().getValue();
                for (Pair pair : (List<Pair>) this.items) {
                    PointAddedEvent pointAdded = (PointAddedEvent) pair.getFirst();
                    LanmeRexMarkerOptions options = (LanmeRexMarkerOptions) pair.getSecond();
                    options.setVisible(visible);
                    this.map.cache.put(pointAdded, this.map.map.createMarker(options));
                }
                return Unit.INSTANCE;
        }
    }

    public MapItemsAction(List arrayList, SegmentMarkers trackPlanner, int i) {
        this.kind = i;
        this.items = arrayList;
        this.map = trackPlanner;
    }
}
