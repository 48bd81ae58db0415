/*
 * Single license entry that supplies the Eclipse Distribution License 1.0 name and its link. Its
 * two event methods are not supported.
 */
package app.licenses;

import android.content.IntentFilter;

public final class LicenseEdl extends licenses.License {
    public static final LicenseEdl INSTANCE = new LicenseEdl();

    private LicenseEdl() {
        super("Eclipse Distribution License 1.0", "https://www.eclipse.org/org/documents/edl-v10.php");
    }

    /**
     * Always throws UnsupportedOperationException.
     */
    public IntentFilter getIntentFilter() {
        throw new UnsupportedOperationException();
    }

    /**
     * Always throws UnsupportedOperationException.
     */
    public void handleEvent() {
        throw new UnsupportedOperationException();
    }
}
