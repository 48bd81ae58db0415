/*
 * Connects Mapbox point annotation click callbacks to the shared AnnotationClickHandler logic,
 * passing manager and kind through unchanged.
 */
package annotation;

import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;

public final class PointClickListener extends AnnotationClickHandler<PointAnnotation> implements OnPointAnnotationClickListener {
    public PointClickListener(BaseAnnotationManager baseAnnotationManager, int kind) {
        super(baseAnnotationManager, kind);
    }
}
