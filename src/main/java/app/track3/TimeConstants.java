/*
 * Exposes a fixed threshold of 28,800,000 milliseconds through a static field and a static getter
 * that returns it.
 */
package app.track3;

import java.util.concurrent.TimeUnit;

public abstract class TimeConstants {

    public static final long getStaleThresholdMillis() {
        return TimeConstants.staleThresholdMillis;
    }

    // 8 hours
    public static final long staleThresholdMillis =
            TimeUnit.HOURS.toMillis((long) 8);
}
