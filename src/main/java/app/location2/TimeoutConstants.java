/*
 * A ten-second timeout in nanoseconds, 10 000 000 000, a value that needs a long.
 */
package app.location2;

import java.util.concurrent.TimeUnit;

public abstract class TimeoutConstants {
    public static final long timeoutNanos = TimeUnit.SECONDS.toNanos(10L);
}
