/*
 * Thirty seconds expressed in milliseconds, so TIMEOUT_MILLIS equals 30000.
 */
package app.track;

import java.util.concurrent.TimeUnit;

public abstract class Timeouts {
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30L);
}
