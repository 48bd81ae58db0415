/*
 * Checks whether the device runs API level 26 (Android 8.0) or newer.
 */
package app.util2;

import android.os.Build;

public final class VersionChecks {
    private VersionChecks() {
    }


    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
