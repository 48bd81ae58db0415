package app.trace;

import android.os.Trace;

public final class Tracing {
    /**
     * Check if tracing is enabled.
     */
    public static boolean isEnabled() {
        // Trace.isEnabled exists only from API 29, so callers must check the API level before
        // calling this.
        return Trace.isEnabled();
    }

    private Tracing() {
    }
}
