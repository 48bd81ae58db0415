/*
 * Null-checks the context and, if that check throws, logs the failure under the CrashUtils tag
 * instead of letting it escape.
 */
package app.util2;

import android.content.Context;
import android.util.Log;

import app.internal.Preconditions;

public final class CrashReporter {
    public static void reportException(Context ctx, Throwable ex) {
        try {
            Preconditions.checkNotNull(ctx);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
    }
}
