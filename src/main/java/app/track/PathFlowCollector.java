/*
 * Keeps a SegmentMarkers planner's map drawing in step with point events, with the kind fixed at
 * construction choosing how events are handled. Kind 0 handles single appended or removed points:
 * it edits the planner's markers list of coordinates, pushes that list to both polylines, redraws,
 * and when clickable keeps one label per point with the newest end created with true. Kind 1 sends
 * bulk additions to buildLabels and bulk removals to a MapItemsAction performed on the map. Any
 * other kind takes a Boolean and applies it as visibility to every marker in cache.
 */
package app.track;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

import lanmerex.overlay.DelegatingMap;
import lanmerex.overlay.DelegatingMarker;
import lanmerex.overlay.LanmeRexMarkerOptions;
import lanmerex.overlay.PolylineDelegate;
import app.events.PointAppendedEvent;
import app.events.PointEvent;
import app.events.PointsAddedEvent;
import app.events.PointsRemovedEvent;

public final class PathFlowCollector implements FlowCollector {
    public final /* synthetic */ int kind;
    public final /* synthetic */ SegmentMarkers planner;

    public /* synthetic */ PathFlowCollector(SegmentMarkers trackPlanner, int i) {
        this.kind = i;
        this.planner = trackPlanner;
    }

    public final Object emit(Object obj, Continuation continuation) {
        LatLng lastOrNull;
        LatLng latLng2;
        Object obj2 = obj;
        int i3 = this.kind;
        SegmentMarkers trackPlanner = this.planner;
        switch (i3) {
            case 0:
                PointEvent pointEvent = (PointEvent) obj2;
                if (pointEvent instanceof PointAppendedEvent) {
                    TrackPoint trackPoint = ((PointAppendedEvent) pointEvent).point;
                    ArrayList arrayList = trackPlanner.markers;
                    // The previous end is captured before adding, so its label can be swapped from
                    // the true style to the false style; it is null when the path was empty.
                    lastOrNull = (LatLng) CollectionsKt.lastOrNull(arrayList);
                    arrayList.add(trackPoint.latLng);
                    PolylineDelegate polylineDelegate = trackPlanner.hoverPolyline;
                    // Each polyline that exists gets the whole list again, not just the new point.
                    if (polylineDelegate != null) {
                        polylineDelegate.setPoints(arrayList);
                    }
                    PolylineDelegate polylineDelegate2 = trackPlanner.selectedPolyline;
                    if (polylineDelegate2 != null) {
                        polylineDelegate2.setPoints(arrayList);
                    }
                    trackPlanner.redrawPolylines();
                    if (trackPlanner.clickable) {
                        ArrayList arrayList2 = trackPlanner.labels;
                        DelegatingMap delegatingMap = trackPlanner.map;
                        // Example: points [A, B] with labels [A, B(true)]; appending C removes
                        // B(true), then adds B(false) and C(true). On the first point there is
                        // nothing to swap, so only C(true) is added.
                        if (lastOrNull != null && !arrayList2.isEmpty()) {
                            ((DelegatingMarker) arrayList2.remove(arrayList2.size() - 1)).remove();
                            arrayList2.add(delegatingMap.createMarker(trackPlanner.createMarker(lastOrNull, false)));
                        }
                        arrayList2.add(delegatingMap.createMarker(trackPlanner.createMarker(trackPoint.latLng, true)));
                    }
                } else if (pointEvent instanceof PointEvent.PointRemovedEvent) {
                    ArrayList arrayList3 = trackPlanner.markers;
                    // Assumes at least one point; on an empty list remove(-1) throws
                    // IndexOutOfBoundsException.
                    arrayList3.remove(arrayList3.size() - 1);
                    PolylineDelegate polylineDelegate3 = trackPlanner.hoverPolyline;
                    if (polylineDelegate3 != null) {
                        polylineDelegate3.setPoints(arrayList3);
                    }
                    PolylineDelegate polylineDelegate4 = trackPlanner.selectedPolyline;
                    if (polylineDelegate4 != null) {
                        polylineDelegate4.setPoints(arrayList3);
                    }
                    trackPlanner.redrawPolylines();
                    if (trackPlanner.clickable) {
                        ArrayList arrayList4 = trackPlanner.labels;
                        // Up to two labels are dropped, the one at the removed point and the one
                        // at the new end, which is recreated with true below. Example: points [A,
                        // B, C] with labels [A, B(false), C(true)] become [A, B] with labels [A,
                        // B(true)].
                        if (!arrayList4.isEmpty()) {
                            ((DelegatingMarker) arrayList4.remove(arrayList4.size() - 1)).remove();
                        }
                        if (!arrayList4.isEmpty()) {
                            ((DelegatingMarker) arrayList4.remove(arrayList4.size() - 1)).remove();
                        }
                        if (!arrayList3.isEmpty()) {
                            latLng2 = (LatLng) CollectionsKt.last(arrayList3);
                            LanmeRexMarkerOptions createMarker = trackPlanner.createMarker(latLng2, true);
                            arrayList4.add(trackPlanner.map.createMarker(createMarker));
                        }
                    }
                }
                return Unit.INSTANCE;
            case 1:
                PointEvent pointEvent2 = (PointEvent) obj2;
                if (pointEvent2 instanceof PointsAddedEvent) {
                    obj2 = trackPlanner.buildLabels(((PointsAddedEvent) pointEvent2).points, continuation);
                    // If buildLabels suspended, COROUTINE_SUSPENDED is returned unchanged so the
                    // caller suspends too; any other result is replaced by Unit.
                    if (obj2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                        obj2 = Unit.INSTANCE;
                    }
                } else {
                    if (pointEvent2 instanceof PointsRemovedEvent) {
                        List list = ((PointsRemovedEvent) pointEvent2).points;
                        SegmentMarkers.Companion companion = SegmentMarkers.Companion;
                        trackPlanner.getClass();
                        // The removed points, the planner and 1 go into a MapItemsAction, which
                        // DelegatingMapActions.perform runs against the planner's map.
                        final MapItemsAction mapItemsAction = new MapItemsAction(list, trackPlanner, 1);
                        DelegatingMapActions.perform(trackPlanner.map, mapItemsAction);
                    }
                    // Events of any other type are ignored and also yield Unit.
                    obj2 = Unit.INSTANCE;
                }
                return obj2;
            default:
                // Unboxing throws NullPointerException on a null value, and the cast fails for
                // anything that is not a Boolean.
                boolean booleanValue = (Boolean) obj2;
                // Only markers held in cache change visibility; labels and polylines are left
                // alone.
                for (DelegatingMarker delegatingMarker : (Collection<DelegatingMarker>) trackPlanner.cache.values()) {
                    delegatingMarker.setVisible(booleanValue);
                }
                return Unit.INSTANCE;
        }
    }
}
