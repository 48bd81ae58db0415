/*
 * Connects Mapbox polyline annotation click callbacks to the shared AnnotationClickHandler logic,
 * passing the manager and kind through unchanged.
 */
package annotation;

import com.mapbox.maps.plugin.annotation.generated.OnPolylineAnnotationClickListener;
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation;

public final class PolylineClickListener extends AnnotationClickHandler<PolylineAnnotation> implements OnPolylineAnnotationClickListener {
    public PolylineClickListener(BaseAnnotationManager baseAnnotationManager, int kind) {
        super(baseAnnotationManager, kind);
    }
}
