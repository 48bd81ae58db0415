/*
 * Computes the SHA-1 digest of an installed package's signing certificate through the application
 * context's PackageManager.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.wrapper.AppContextHolder;

public class PackageSignatures {

    /** Returns the SHA1 digest of the package's only signature, or null if it has none or several. */
    public static byte[] getSignatureSha1(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = AppContextHolder.get(context).appContext.getPackageManager();
        // NameNotFoundException for an unknown package propagates to the caller.
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        Signature[] signatures = packageInfo.signatures;
        // Packages with no signatures or with more than one return null rather than picking one.
        if (signatures == null || signatures.length != 1) {
            return null;
        }
        MessageDigest digest = null;
        int hashAttempts = 0;
        // Tries at most twice to obtain a SHA1 MessageDigest; if neither attempt yields one, the
        // method returns null.
        while (hashAttempts < 2) {
            try {
                digest = MessageDigest.getInstance("SHA1");
                if (digest != null) {
                    break;
                }
            } catch (NoSuchAlgorithmException e) {
                // ignored
            }
            hashAttempts++;
        }
        if (digest == null) {
            return null;
        }
        digest.update(packageInfo.signatures[0].toByteArray());
        // SHA-1 always yields 20 bytes, so any non-null result has length 20.
        return digest.digest();
    }
}
