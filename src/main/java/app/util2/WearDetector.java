/*
 * Decides from cached system features and the API level whether the device is treated as a wear
 * device.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class WearDetector {
    public static Boolean watchCache;
    public static Boolean cnCache;
    public static Boolean cacheC;
    public static Boolean cacheD;

    private WearDetector() {
    }

    public static boolean isWearDevice(Context context) {
        boolean result = true;
        PackageManager packageManager = context.getPackageManager();
        // Each feature lookup is cached in a static Boolean after its first call, so later calls
        // skip the PackageManager query.
        if (watchCache == null) {
            watchCache = packageManager.hasSystemFeature("android.hardware.type.watch");
        }
        // A watch below API 24 returns true at once; otherwise the answer depends on the cn.google
        // feature.
        if (!watchCache || Build.VERSION.SDK_INT >= 24) {
            if (cnCache == null) {
                cnCache = context.getPackageManager().hasSystemFeature("cn.google");
            }
            // False without cn.google or on API 26 to 29; e.g. API 31 with the feature gives true,
            // while API 28 gives false.
            if (!cnCache || (VersionChecks.isAtLeastO() && Build.VERSION.SDK_INT < 30)) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }
}
