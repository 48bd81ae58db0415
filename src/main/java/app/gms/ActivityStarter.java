/*
 * Starts an activity for a result, from either an Activity or a Fragment, when run is called.
 */
package app.gms;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class ActivityStarter extends ResultAction {
    /**
     * Decides how host is cast in run. If host is not of the matching type, run throws
     * ClassCastException.
     */
    public final int mode;
    public final Intent intent;
    public final Object host;
    public final int requestCode;

    public ActivityStarter(Intent intent, Object host, int requestCode, int mode) {
        super();
        this.mode = mode;
        this.intent = intent;
        this.host = host;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        // mode 0 starts from an Activity host, any other mode from a Fragment host
        switch (mode) {
            case 0: {
                // A null intent makes run do nothing, and host is not cast at all in that case.
                Intent intent = this.intent;
                if (intent != null) {
                    Activity activity = (Activity) host;
                    activity.startActivityForResult(intent, requestCode);
                }
                return;
            }
            default: {
                Intent intent = this.intent;
                if (intent != null) {
                    Fragment fragment = (Fragment) host;
                    fragment.startActivityForResult(intent, requestCode);
                }
                return;
            }
        }
    }
}
