package maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/** The map's projection between screen points and coordinates behind the in-house map abstraction. */
public interface MapProjection {
    LatLng fromScreenLocation(Point point);

    VisibleRegion getVisibleRegion();
}
