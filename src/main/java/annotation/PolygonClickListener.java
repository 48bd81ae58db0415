/*
 * Connects Mapbox polygon annotation click callbacks to the shared AnnotationClickHandler logic,
 * passing manager and kind through unchanged.
 */
package annotation;

import com.mapbox.maps.plugin.annotation.generated.OnPolygonAnnotationClickListener;
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotation;

public final class PolygonClickListener extends AnnotationClickHandler<PolygonAnnotation> implements OnPolygonAnnotationClickListener {
    public PolygonClickListener(BaseAnnotationManager baseAnnotationManager, int kind) {
        super(baseAnnotationManager, kind);
    }
}
