/*
 * Connects Mapbox polygon annotation drag callbacks to the shared AnnotationDragHandler logic,
 * passing manager and kind through unchanged.
 */
package annotation;

import com.mapbox.maps.plugin.annotation.generated.OnPolygonAnnotationDragListener;
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotation;

public final class PolygonDragListener extends AnnotationDragHandler<PolygonAnnotation> implements OnPolygonAnnotationDragListener {
    public PolygonDragListener(BaseAnnotationManager baseAnnotationManager, int kind) {
        super(baseAnnotationManager, kind);
    }
}
