package annotation;

import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationDragListener;

public final class PointDragListener extends AnnotationDragHandler implements OnPointAnnotationDragListener {
    public PointDragListener(BaseAnnotationManager baseAnnotationManager, int kind) {
        super(baseAnnotationManager, kind);
    }
}
