/*
 * Starts an activity for a result through an IntentHost, always with request code 2.
 */
package app.gms;

import android.content.Intent;

import app.gmslifecycle.IntentHost;

public final class IntentStarter extends ResultAction {
    public final Intent intent;
    public final IntentHost host;

    public IntentStarter(Intent intent, IntentHost intentHost) {
        super();
        this.intent = intent;
        this.host = intentHost;
    }

    @Override
    public final void run() {
        Intent intent = this.intent;
        // A null intent makes run do nothing.
        if (intent != null) {
            host.startActivityForResult(intent, 2);
        }
    }
}
