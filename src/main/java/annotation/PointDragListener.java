/*
 * Connects Mapbox point annotation drag callbacks to the shared AnnotationDragHandler logic,
 * passing manager and kind through unchanged.
 */
package annotation;

import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationDragListener;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;

public final class PointDragListener extends AnnotationDragHandler<PointAnnotation> implements OnPointAnnotationDragListener {
    public PointDragListener(BaseAnnotationManager baseAnnotationManager, int kind) {
        super(baseAnnotationManager, kind);
    }
}
