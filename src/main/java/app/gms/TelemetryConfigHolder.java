/*
 * Process-wide holder, created lazily, for a RootTelemetryConfiguration. It also holds a fixed
 * default built from zero and false values.
 */
package app.gms;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class TelemetryConfigHolder {
    public static TelemetryConfigHolder instance;
    public static final RootTelemetryConfiguration DEFAULT_CONFIG = new RootTelemetryConfiguration(0, false, false, 0, 0);
    /**
     * Starts as null. The default is not copied into it.
     */
    public RootTelemetryConfiguration config;

    private TelemetryConfigHolder() {
    }

    /**
     * Synchronized so that concurrent first calls all get the same instance.
     */
    public static synchronized TelemetryConfigHolder getInstance() {
        if (instance == null) {
            instance = new TelemetryConfigHolder();
        }
        return instance;
    }
}
