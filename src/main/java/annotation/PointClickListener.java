package annotation;

import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener;

public final class PointClickListener extends AnnotationClickHandler implements OnPointAnnotationClickListener {
    public PointClickListener(BaseAnnotationManager baseAnnotationManager, int kind) {
        super(baseAnnotationManager, kind);
    }
}
