package app.track;

import com.google.android.gms.maps.model.LatLng;

// One track point as shown in the charts; speed is filled in when the chart data is built.
public final class ChartPoint {
    public float speed;
    public final long timestamp;
    public final long elapsedTime;
    public final LatLng position;
    public final float distance;
    public final float altitude;
    public final int heartRate;

    /**
     * Names cross over here: distance comes from trackPoint.speed, timestamp from lastTimestamp
     * and elapsedTime from timestamp.
     */
    public ChartPoint(TrackPoint trackPoint) {
        this.position = trackPoint.latLng;
        this.timestamp = trackPoint.lastTimestamp;
        this.distance = trackPoint.speed;
        this.altitude = (float) trackPoint.altitude;
        this.heartRate = trackPoint.heartRate;
        this.elapsedTime = trackPoint.timestamp;
    }
}
