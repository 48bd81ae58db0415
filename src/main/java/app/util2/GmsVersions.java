package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.wrapper.AppContextHolder;

public class GmsVersions {

    /** Private constructor for Utility class to avoid instantiation. */
    private GmsVersions() {}


    /**
     * Reads the "com.google.android.gms.version" meta-data value of the given package.
     *
     * @return The value, or -1 if it was not found.
     */
    public static int getGmsVersion(Context context, String packageName) {
        // A package that is not installed yields -1 instead of a NameNotFoundException.
        PackageInfo packageInfo = null;
        try {
            packageInfo = AppContextHolder.get(context).appContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException ignored) {}
        if (packageInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // Either field can be null when the package declares no meta-data; both cases return
            // -1.
            if (applicationInfo != null && applicationInfo.metaData != null) {
                // Bundle.getInt returns the -1 default when the key is absent or holds a value
                // that is not an int.
                return applicationInfo.metaData.getInt("com.google.android.gms.version", -1);
            }
        }
        return -1;
    }
}
