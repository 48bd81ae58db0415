package annotation;

import com.mapbox.maps.plugin.annotation.generated.OnPolygonAnnotationClickListener;

public final class PolygonClickListener extends AnnotationClickHandler implements OnPolygonAnnotationClickListener {
    public PolygonClickListener(BaseAnnotationManager baseAnnotationManager, int kind) {
        super(baseAnnotationManager, kind);
    }
}
