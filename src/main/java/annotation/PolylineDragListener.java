package annotation;

import com.mapbox.maps.plugin.annotation.generated.OnPolylineAnnotationDragListener;

public final class PolylineDragListener extends AnnotationDragHandler implements OnPolylineAnnotationDragListener {
    public PolylineDragListener(BaseAnnotationManager baseAnnotationManager, int kind) {
        super(baseAnnotationManager, kind);
    }
}
