/*
 * Sensor sampling periods in microseconds: 1 000 000 for the slow rate and 500 000 for the fast
 * rate.
 */
package app.location2;

import java.util.concurrent.TimeUnit;

public abstract class SensorIntervals {
    public static final int slowIntervalMicros;
    public static final int fastIntervalMicros;

    static {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        slowIntervalMicros = (int) unit.toMicros(1000L);
        fastIntervalMicros = (int) unit.toMicros(500L);
    }
}
