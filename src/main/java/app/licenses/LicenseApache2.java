/*
 * Single license entry that supplies the Apache 2.0 name and its link. Its two event methods are
 * not supported.
 */
package app.licenses;

import android.content.IntentFilter;

public final class LicenseApache2 extends licenses.License {
    public static final LicenseApache2 INSTANCE = new LicenseApache2();

    private LicenseApache2() {
        super("Apache License 2.0", "https://opensource.org/licenses/Apache-2.0");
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
