/*
 * Handles a click on the Bluetooth permission prompt: if the system still allows a rationale for
 * the first permission, it calls the fragment's hasBluetoothPermissions and ignores the result;
 * otherwise it opens this app's details page in system settings.
 */
package app.heartrate;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obrotia.maastokartat.heartrate.HeartRateActivity;

import androidx.core.app.ActivityCompat;

public final class PermissionClickListener implements View.OnClickListener {
    public final HeartRateActivity activity;
    public final String[] permissions;
    public final HeartRateFragment fragment;

    public PermissionClickListener(HeartRateActivity heartRateActivity, String[] strArr, HeartRateFragment heartRateFragment) {
        this.activity = heartRateActivity;
        this.permissions = strArr;
        this.fragment = heartRateFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the first permission is checked, so an empty array throws here.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, this.permissions[0])) {
            this.fragment.hasBluetoothPermissions();
            return;
        }
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + this.activity.getPackageName()));
        this.activity.startActivity(intent);
    }
}
