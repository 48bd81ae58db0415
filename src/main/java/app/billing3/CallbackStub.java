/*
 * Holds an H3_2 callback inside an l_2 subclass, which requestOverride passes to
 * writeStrongBinder.
 */
package app.billing3;

import com.google.android.gms.internal.play_billing.H3_2;

public final class CallbackStub extends com.google.android.gms.internal.play_billing.l_2 {

    public final H3_2 callback;

    public CallbackStub(H3_2 callback) {
        this.callback = callback;
    }
}
