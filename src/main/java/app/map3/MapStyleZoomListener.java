/*
 * Each call of a compares map.googleMap.g().t with zoomThreshold. It applies styleOptions when the
 * value is at or above the threshold and clears the style to null below it.
 */
package app.map3;

import com.google.android.gms.maps.model.MapStyleOptions;

public final class MapStyleZoomListener implements w3.d_2 {
  public final float zoomThreshold;

  public final MapStyleOptions styleOptions;

  public final MapDelegate owner;

  public boolean applied;

  public MapStyleZoomListener(MapDelegate owner, final float zoomThreshold, final MapStyleOptions styleOptions) {
    this.owner = owner;
    this.zoomThreshold = zoomThreshold;
    this.styleOptions = styleOptions;
  }

  @Override
  public void a() {
    MapDelegate map = owner;
    float f = map.googleMap.g().t;
    boolean flag = f >= zoomThreshold;
    // applied starts false, so a style is only set once the value first reaches the threshold.
    // With a threshold of 12, a value of 11.5 changes nothing, 12 applies the style, and 11.9
    // clears it.
    if (applied != flag) {
      applied = flag;
      map.googleMap.l(flag ? styleOptions : null);
    }
  }
}
