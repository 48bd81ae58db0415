package annotation;

import com.mapbox.maps.plugin.annotation.generated.OnPolygonAnnotationDragListener;

public final class PolygonDragListener extends AnnotationDragHandler implements OnPolygonAnnotationDragListener {
    public PolygonDragListener(BaseAnnotationManager baseAnnotationManager, int kind) {
        super(baseAnnotationManager, kind);
    }
}
