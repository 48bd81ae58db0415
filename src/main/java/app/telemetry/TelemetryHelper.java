/*
 * Returns the global events-collection state from Mapbox TelemetryUtils as the collection flag.
 */
package app.telemetry;

import com.mapbox.common.TelemetryUtils;
import com.mapbox.maps.module.MapTelemetry;

public abstract class TelemetryHelper {
  public static boolean isCollectionEnabled(MapTelemetry telemetry) {
    return TelemetryUtils.getEventsCollectionState();
  }
}
