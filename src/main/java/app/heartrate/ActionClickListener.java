/*
 * Routes clicks from three fragment buttons by an action code: 0 starts a scan, 1 asks to turn
 * Bluetooth on, and any other code opens the system location settings. Each branch works through
 * the fragment's own fields, methods or host activity; this listener keeps no state of its own
 * beyond the code and the fragment.
 */
package app.heartrate;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final HeartRateFragment fragment;

    public ActionClickListener(HeartRateFragment heartRateFragment, int i) {
        this.action = i;
        this.fragment = heartRateFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HeartRateFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                HeartRateFragment.Companion companion = HeartRateFragment.Companion;
                fragment.startScan();
                break;
            case 1:
                HeartRateFragment.Companion companion2 = HeartRateFragment.Companion;
                Context context = fragment.getContext();
                if (context != null) {
                    BluetoothAdapter adapter = fragment.bluetoothAdapter;
                    // Acts only when an adapter exists and is switched off; a null adapter, or one
                    // already on, makes the click do nothing.
                    if (adapter != null && !adapter.isEnabled()) {
                        // On API 31 and later the enable request needs BLUETOOTH_CONNECT, so a
                        // missing grant (any result other than 0, the granted value) launches the
                        // fragment's permission request instead of the enable dialog.
                        if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") != 0) {
                            fragment.permissionLauncher.launch("android.permission.BLUETOOTH_CONNECT");
                        } else {
                            fragment.startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
                        }
                    }
                }
                break;
            default:
                HeartRateFragment.Companion companion3 = HeartRateFragment.Companion;
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                FragmentActivity host = fragment.getActivity();
                if (host != null) {
                    // Request code 1 is returned to the host activity's result callback; with no
                    // host activity the click is dropped.
                    host.startActivityForResult(intent, 1);
                }
                break;
        }
    }
}
