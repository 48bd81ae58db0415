package annotation;

import com.mapbox.maps.plugin.annotation.generated.OnPolylineAnnotationClickListener;

public final class PolylineClickListener extends AnnotationClickHandler implements OnPolylineAnnotationClickListener {
    public PolylineClickListener(BaseAnnotationManager baseAnnotationManager, int kind) {
        super(baseAnnotationManager, kind);
    }
}
