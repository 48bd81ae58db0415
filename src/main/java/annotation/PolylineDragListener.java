/*
 * Connects Mapbox polyline annotation drag callbacks to the shared AnnotationDragHandler logic,
 * passing the manager and kind through unchanged.
 */
package annotation;

import com.mapbox.maps.plugin.annotation.generated.OnPolylineAnnotationDragListener;
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation;

public final class PolylineDragListener extends AnnotationDragHandler<PolylineAnnotation> implements OnPolylineAnnotationDragListener {
    public PolylineDragListener(BaseAnnotationManager baseAnnotationManager, int kind) {
        super(baseAnnotationManager, kind);
    }
}
