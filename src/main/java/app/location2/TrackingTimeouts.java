/*
 * Two millisecond durations with static getters: ten seconds (10 000) and thirty minutes (1 800
 * 000).
 */
package app.location2;

import java.util.concurrent.TimeUnit;

public abstract class TrackingTimeouts {
    public static final long updateIntervalMillis = TimeUnit.SECONDS.toMillis(10L);
    public static final long staleLocationMillis = TimeUnit.MINUTES.toMillis(30L);

    public static final long getUpdateIntervalMillis() {
        return updateIntervalMillis;
    }

    public static final long getStaleLocationMillis() {
        return staleLocationMillis;
    }
}
